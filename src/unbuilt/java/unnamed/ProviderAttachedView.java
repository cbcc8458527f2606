/*
 * Overlay that adds itself to its owner's nodes on attach and removes itself on detach, doing
 * nothing when owner is null.
 */
package unnamed;

public final class ProviderAttachedView extends OverlayBase {
    public OverlayManager owner;

    @Override // unnamed.OverlayBase
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override // unnamed.OverlayBase
    public final void onAttach() {
        // Removing before adding keeps this overlay from being added twice when onAttach runs
        // again.
        OverlayManager overlayManager = this.owner;
        if (overlayManager != null) {
            overlayManager.nodes.remove(this);
        }
        if (overlayManager != null) {
            overlayManager.nodes.add(this);
        }
        this.owner = overlayManager;
    }

    @Override // unnamed.OverlayBase
    public final void onDetach() {
        OverlayManager overlayManager = this.owner;
        if (overlayManager != null) {
            overlayManager.nodes.remove(this);
        }
    }
}
