/*
 * Function object over SidecarDisplayFeature values that reports whether a feature's rectangle has
 * any extent; a shared instance is kept for reuse.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class FoldFeatureFilter extends LambdaBase implements ColorFilter {
    public static final FoldFeatureFilter instance = new FoldFeatureFilter(1);

    /**
     * True when width or height is nonzero; only a zero-by-zero rectangle gives false.
     */
    public final Boolean hasNonZeroSize(SidecarDisplayFeature feature) {
        return feature.getRect().width() != 0 || feature.getRect().height() != 0;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a SidecarDisplayFeature fails the cast with ClassCastException.
        return hasNonZeroSize((SidecarDisplayFeature) obj);
    }

    public FoldFeatureFilter(int i) {
        super(i);
    }
}
