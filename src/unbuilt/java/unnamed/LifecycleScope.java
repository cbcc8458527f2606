/*
 * Ties a continuation to a lifecycle. The continuation is cancelled at once if the lifecycle is
 * already destroyed, or later from onStateChanged when the state reaches DESTROYED.
 */
package unnamed;

public final class LifecycleScope implements LifecycleStateObserver, CoroutineScopeHolder2 {
    public final ObservedLifecycle lifecycle;
    public final Keyable continuation;

    public LifecycleScope(ObservedLifecycle lifecycle, Keyable continuation) {
        this.lifecycle = lifecycle;
        this.continuation = continuation;
        if (lifecycle.getCurrentState() == LifecycleState.DESTROYED) {
            IntentUtils.cancel(continuation, null);
        }
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        // Any state ordered at or before DESTROYED counts as finished. The observer removes itself
        // before cancelling, so later events cannot cancel again.
        if (lifecycle.getCurrentState().compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            IntentUtils.cancel(continuation, null);
        }
    }

    @Override
    public final Keyable getContinuation() {
        return this.continuation;
    }
}
