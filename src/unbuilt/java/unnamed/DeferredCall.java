/*
 * A Runnable that, when run, asks a PreviewRenderer for an update, passing a reason string chosen
 * by an integer action code.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int action;
    public final PreviewRenderer owner;

    public DeferredCall(PreviewRenderer owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        PreviewRenderer owner = this.owner;
        // Codes 0, 1 and 2 map to fixed reasons; any other value, negatives included, falls to the
        // default branch.
        switch (action) {
            case 0:
                owner.requestUpdate("onResume");
                return;
            case 1:
                owner.requestUpdate("ensureImageVisible");
                return;
            case 2:
                owner.requestUpdate("post");
                return;
            default:
                // Cleared before the update request, so the renderer no longer counts as awaiting
                // a surface when the surfaceCallback update runs.
                owner.awaitingSurface = false;
                owner.requestUpdate("surfaceCallback");
                return;
        }
    }
}
