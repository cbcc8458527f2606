/*
 * Scales a bitmap so it covers the requested size, centres it and crops what overflows, drawing
 * the result into a bitmap taken from the pool. The disk-cache key, equals and hashCode depend
 * only on the class, so all instances are interchangeable for caching.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCropTransformation extends BitmapTransformation {
    /**
     * These identity bytes are the same for every instance, which matches equals accepting any
     * CenterCropTransformation.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
        Paint paint = TransformationUtils.a;
        // A source that already has the exact target size is returned as is, with no pooled bitmap
        // taken.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float dx = 0.0f;
        float dy;
        float scale;
        // Cross-multiplying compares aspect ratios without division. A relatively wider source is
        // scaled to the target height and centred horizontally. Example: 200x100 into 100x100
        // gives scale 0.5 and dx = (100 - 200*0.5)/2 = 0.
        if (bitmap.getWidth() * height > bitmap.getHeight() * width) {
            scale = ((float) height) / ((float) bitmap.getHeight());
            dx = (((float) width) - (((float) bitmap.getWidth()) * scale)) * 0.5f;
            dy = 0.0f;
        } else {
            scale = ((float) width) / ((float) bitmap.getWidth());
            dy = (((float) height) - (((float) bitmap.getHeight()) * scale)) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Each offset has 0.5 added and is then cast to int, so the translation is a whole number
        // of pixels.
        matrix.postTranslate((float) ((int) (dx + 0.5f)), (float) ((int) (dy + 0.5f)));
        // ARGB_8888 is used when the source reports no config, and the alpha flag is copied so
        // transparency carries over.
        Bitmap result = pool.get(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(bitmap.hasAlpha());
        TransformationUtils.applyMatrix(bitmap, result, matrix);
        return result;
    }

    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransformation;
    }

    public final int hashCode() {
        return -599754482;
    }
}
