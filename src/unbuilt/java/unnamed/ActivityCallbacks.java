/*
 * Keeps process-wide lifecycle counts through the platform activity callbacks. Below API 29 it
 * gives the tagged report fragment the tracker's initialization listener; on newer releases it
 * registers an EarlyActivityCallbacks for each activity before that activity is created. Pause and
 * stop events decrement counters held on the shared ProcessLifecycleTracker. The last pause
 * schedules the tracker's delayedPause runnable. The last stop dispatches ON_STOP and sets
 * stopDispatched, so that EarlyActivityCallbacks can later dispatch the matching ON_START.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityCallbacks extends LifecycleCallbacksAdapter {
    final ProcessLifecycleTracker owner;

    public ActivityCallbacks(ProcessLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (Build.VERSION.SDK_INT < 29) {
            // read only so that the fragment class is initialized
            int i = LifecycleReportFragment.initToken;
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((LifecycleReportFragment) findFragmentByTag).listener = this.owner.initializationListener;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        ReportFragmentInjector.register(activity, new EarlyActivityCallbacks(this.owner));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        ProcessLifecycleTracker processLifecycleOwner = this.owner;
        int i = processLifecycleOwner.resumedCount - 1;
        processLifecycleOwner.resumedCount = i;
        if (i == 0) {
            Handler handler = processLifecycleOwner.handler;
            // Handler delays are in milliseconds, so delayedPause runs 700 ms after the resumed
            // count reaches zero.
            handler.postDelayed(processLifecycleOwner.delayedPause, 700L);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        ProcessLifecycleTracker processLifecycleOwner = this.owner;
        int i = processLifecycleOwner.startedCount - 1;
        processLifecycleOwner.startedCount = i;
        // Example: with two started activities, the first stop leaves 1 and dispatches nothing;
        // the second leaves 0 and dispatches ON_STOP, but only if dispatch is enabled.
        if (i == 0 && processLifecycleOwner.dispatchEnabled) {
            processLifecycleOwner.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            processLifecycleOwner.stopDispatched = true;
        }
    }
}
