/*
 * Holds the inputs for building a GridBinding and keeps one built instance, rebuilding it when the
 * layout direction changes or the binding reports itself stale.
 */
package unnamed;

import java.util.List;

public final class ImagePipelineRequest {
    public final boolean enabled;
    public LayoutDirection lastScaleMode;
    public final List items = AppConstants.EMPTY_LIST;
    public final ImageCache2 cache;
    public final int maxCount;
    public final int minCount;
    public final ImageSize size;
    public final ImageSource2 source;
    public GridBinding pipeline;
    public final int quality;
    public final DensityScope transform;

    public ImagePipelineRequest(ImageSource2 imageSource2, ImageSize imageSize, boolean z, DensityScope densityScope, ImageCache2 imageCache2, int i) {
        this.source = imageSource2;
        this.size = imageSize;
        // maxCount, minCount and quality are fixed constants here, not taken from the arguments.
        this.maxCount = Integer.MAX_VALUE;
        this.minCount = 1;
        this.enabled = z;
        this.quality = 1;
        this.transform = densityScope;
        this.cache = imageCache2;
    }

    public final void updateState(LayoutDirection layoutDirection) {
        GridBinding image_pipeline;
        GridBinding gridBinding = this.pipeline;
        // Rebuild when no binding exists, when the direction differs from the one last used, or
        // when the binding is stale. lastScaleMode changes only on a rebuild, and the size is
        // resolved against the new direction.
        if (gridBinding == null || layoutDirection != this.lastScaleMode || gridBinding.isStale()) {
            this.lastScaleMode = layoutDirection;
            ImageSize resolvedSize = Preconditions.resolve(this.size, layoutDirection);
            image_pipeline = new GridBinding(this.source, resolvedSize, this.items, this.transform, this.cache);
        } else {
            image_pipeline = gridBinding;
        }
        this.pipeline = image_pipeline;
    }
}
