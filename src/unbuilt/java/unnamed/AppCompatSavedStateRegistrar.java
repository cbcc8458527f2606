/*
 * Hooks activity startup to a context-available callback: when it fires, it prepares the
 * activity's delegate, consumes the saved state stored under the appcompat key, then creates the
 * delegate.
 */
package unnamed;

public final class AppCompatSavedStateRegistrar implements StateListener {
    public final ActivityHost activity;

    public AppCompatSavedStateRegistrar(ActivityHost activityHost) {
        this.activity = activityHost;
    }

    @Override
    public final void onAvailable(ContextSource source) {
        ActivityHost activity = this.activity;
        ActivityDelegate delegate = activity.getDelegate();
        delegate.prepare();
        activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
        delegate.create();
    }
}
