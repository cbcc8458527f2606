/*
 * Keeps a set of callbacks in step with a lifecycle it observes. It registers itself as an
 * observer when constructed, replays the current state to each newly added callback, and forwards
 * start, stop and destroy events to every registered callback. On destroy it also removes itself
 * as an observer of the owner's lifecycle.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Handles
 * lifecycle callbacks from registered components.
 */
public final class LifecycleCallbackRegistry implements CallbackRegistry, LifecycleListener {
   /**
    * A set, so adding an equal callback twice stores it once; call order is unspecified.
    */
   public final HashSet callbacks;
   public final ScrollRequest lifecycle;

   public LifecycleCallbackRegistry(ScrollRequest lifecycle) {
      this.callbacks = new HashSet();
      this.lifecycle = lifecycle;
      lifecycle.addObserver(this);
   }

   @Override
   public void addCallback(LifecycleCallback callback) {
      this.callbacks.add(callback);
      ScrollRequest lifecycle = this.lifecycle;
      // Replay: DESTROYED gives onDestroy, any state ordered at or after STARTED gives onStart,
      // and any earlier state gives onStop. The replay runs on every add, even for a callback
      // already in the set.
      if (lifecycle.getCurrentState() == ScrollRect.DESTROYED) {
         callback.onDestroy();
      } else {
         if (lifecycle.getCurrentState().compareTo(ScrollRect.STARTED) >= 0) {
            callback.onStart();
         } else {
            callback.onStop();
         }

      }
   }

   @Override
   public void removeCallback(LifecycleCallback callback) {
      this.callbacks.remove(callback);
   }

   @OnEvent(LifecycleEvent.ON_DESTROY)
   public void onDestroy(LifecycleHolder owner) {
      Iterator iterator = ObjectUtil.copyToList(this.callbacks).iterator();

      while(iterator.hasNext()) {
         ((LifecycleCallback)iterator.next()).onDestroy();
      }

      // Runs after all callbacks have been told, so each one hears destroy before the registry
      // detaches.
      owner.getLifecycle().removeObserver(this);
   }

   @OnEvent(LifecycleEvent.ON_START)
   public void onStart(LifecycleHolder owner) {
      Iterator iterator = ObjectUtil.copyToList(this.callbacks).iterator();

      while(iterator.hasNext()) {
         ((LifecycleCallback)iterator.next()).onStart();
      }

   }

   @OnEvent(LifecycleEvent.ON_STOP)
   public void onStop(LifecycleHolder owner) {
      Iterator iterator = ObjectUtil.copyToList(this.callbacks).iterator();

      while(iterator.hasNext()) {
         ((LifecycleCallback)iterator.next()).onStop();
      }

   }
}
