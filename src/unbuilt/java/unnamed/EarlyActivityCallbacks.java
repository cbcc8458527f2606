/*
 * Post-start and post-resume hooks, registered per activity, that update the shared
 * ProcessLifecycleTracker: resumes are forwarded to dispatchResumed, and starts increment
 * startedCount, which can undo a process-level stop.
 */
package unnamed;

import android.app.Activity;

public final class EarlyActivityCallbacks extends LifecycleCallbacksAdapter {
    final ProcessLifecycleTracker owner;

    public EarlyActivityCallbacks(ProcessLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostResumed(Activity activity) {
        this.owner.dispatchResumed();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostStarted(Activity activity) {
        ProcessLifecycleTracker processLifecycleOwner = this.owner;
        int i = processLifecycleOwner.startedCount + 1;
        processLifecycleOwner.startedCount = i;
        // Only the 0-to-1 transition after ActivityCallbacks has dispatched ON_STOP emits
        // ON_START; clearing stopDispatched prevents a repeat on later starts.
        if (i == 1 && processLifecycleOwner.stopDispatched) {
            processLifecycleOwner.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            processLifecycleOwner.stopDispatched = false;
        }
    }
}
