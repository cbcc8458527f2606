/*
 * Manages a set of child media sources under one parent node, keyed by id, each stored with its
 * own caller and forwarder. addSource registers the forwarder on the child's event and DRM
 * dispatchers and prepares the child. Parent lifecycle calls (start, stop, pause, destroy) fan out
 * to every bound child. Subclasses supply bindSource and transform, and may override the no-op
 * onInactive and onEvent hooks.
 */
package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BindingRegistry extends SourceNode {
    public Handler handler;
    /**
     * Maps each child id to its ChildEntry (source, caller, forwarder). Lifecycle methods iterate
     * its values, so a child added later still receives every later call.
     */
    public final HashMap bindings = new HashMap();

    @Override // unnamed.SourceNode
    public final void onStart() {

        for (ChildEntry entry : (Collection<ChildEntry>) bindings.values()) {
            entry.source.enable(entry.caller);
        }
    }

    @Override // unnamed.SourceNode
    public final void onStop() {

        for (ChildEntry entry : (Collection<ChildEntry>) bindings.values()) {
            entry.source.disable(entry.caller);
        }
    }

    @Override // unnamed.SourceNode
    public void onDestroy() {

        // Releases each child, then detaches its forwarder from both dispatchers so no further
        // child events reach this parent.
        for (ChildEntry entry : (Collection<ChildEntry>) bindings.values()) {
            entry.source.release(entry.caller);
            SourceNode source = entry.source;
            ChildForwarder forwarder = entry.forwarder;
            source.removeEventListener(forwarder);
            source.removeDrmListener(forwarder);
        }
        // Clearing the map means later start, stop or pause calls reach no children, and the same
        // ids may be added again.
        bindings.clear();
    }

    @Override // unnamed.SourceNode
    public void onPause() {
        for (ChildEntry entry : (Collection<ChildEntry>) bindings.values()) {
            entry.source.onPause();
        }
    }

    public abstract void bindSource(Object key, SourceNode source, SourceInfo info);

    public void onInactive(Object key) {
    }

    public abstract PeriodId transform(Object key, PeriodId periodId);

    public void onEvent(long time, Object key) {
    }

    public final void addSource(Integer id, SourceNode source) {
        // Each id may be bound only once; a second addSource with the same id fails this check.
        CoroutineBuilder.require(!bindings.containsKey(id));
        ChildCaller caller = new ChildCaller(this, id);
        ChildForwarder forwarder = new ChildForwarder(this, id);
        bindings.put(id, new ChildEntry(source, caller, forwarder));
        Handler handler = this.handler;
        // getClass is used as a null check, so handler must be set before any source is added.
        handler.getClass();
        SourceEventDispatcher eventDispatcher = source.eventDispatcher;
        eventDispatcher.getClass();
        ((CopyOnWriteArrayList) eventDispatcher.listeners).add(new HandlerListener(handler, forwarder));
        handler = this.handler;
        handler.getClass();
        DrmDispatcher drmDispatcher = source.drmDispatcher;
        drmDispatcher.getClass();
        ((CopyOnWriteArrayList) drmDispatcher.listeners).add(new DrmListener(forwarder));
        // prepareToken and playerContext must be non-null, so a child can only be added after the
        // parent itself has been prepared.
        PrepareToken prepareToken = this.prepareToken;
        prepareToken.getClass();
        PlayerContext playerContext = this.playerContext;
        playerContext.getClass();
        source.prepare(caller, prepareToken, playerContext);
        // With no enabled callers the parent is stopped, so the newly prepared child is disabled
        // at once to match.
        if (enabledCallers.isEmpty()) {
            source.disable(caller);
        }
    }
}
