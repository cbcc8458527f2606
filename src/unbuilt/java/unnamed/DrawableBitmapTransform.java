/*
 * Lets a ResourceTransform that works on bitmaps run on Drawable resources. The Drawable is first
 * drawn into a bitmap taken from the app-wide pool, then the wrapped transform runs on that
 * bitmap, and any changed result is rewrapped with the context's Resources. Cache key, equality
 * and hash come from the wrapped transform alone. Two instances that differ only in
 * failOnUnsupported therefore compare equal and share disk cache entries.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

/**
 * Applies a bitmap transformation to a Drawable resource by converting the Drawable to a bitmap first.
 */
public final class DrawableBitmapTransform implements ResourceTransform {

    public final ResourceTransform wrapped;
    /**
     * When true, a Drawable that cannot become a bitmap is reported through Errors.fail. When
     * false, the input resource is returned unchanged.
     */
    public final boolean failOnUnsupported;

    public DrawableBitmapTransform(ResourceTransform wrapped,
                                   final boolean failOnUnsupported) {
        this.wrapped = wrapped;
        this.failOnUnsupported = failOnUnsupported;
    }

    @Override
    public final ResourceRef transform(final Context context,
                               final ResourceRef resource,
                               int width,
                               int height) {
        // The pool is looked up on every call rather than held in a field.
        final BitmapStore bitmapPool = Glide.get(context).bitmapPool;
        final Drawable drawable = (Drawable) resource.get();

        // A null result here is the unsupported case handled just below.
        ResourceRef bitmapResource = DrawableBitmaps.toBitmapResource(bitmapPool, drawable, width, height);
        if (bitmapResource == null) {
            if (!failOnUnsupported) {
                return resource;
            }

            Errors.fail(drawable, "Unable to convert ", " to a Bitmap");
            return null;
        }

        final ResourceRef transformed = wrapped.transform(context, bitmapResource, width, height);
        // If the wrapped transform returns a resource equal to its input, nothing changed. The
        // temporary bitmap is then recycled and the original Drawable resource is returned. Any
        // other result is wrapped for display with the context's Resources.
        if (!transformed.equals(bitmapResource)) {
            final Resources resources = context.getResources();
            return new BitmapResourceHolder(resources, transformed);
        }
        transformed.recycle();
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Delegating wholly means the cache key ignores failOnUnsupported.
        wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof DrawableBitmapTransform) {
            return wrapped.equals(((DrawableBitmapTransform) object).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return wrapped.hashCode();
    }
}
