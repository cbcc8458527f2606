package ze

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import timber.log.Timber
import ye.Sticker

/** Makes the bitmaps of the template editor: its background, fitted to the screen, and its stickers. */
object StickerBitmapHelper {

    /** Scales the background [bitmap] to the screen width, keeping its shape. */
    fun resizeBgBitmap(bitmap: Bitmap, backgroundName: String, context: Context): Bitmap? {
        val width = context.resources.displayMetrics.widthPixels
        // Integer math: 1000x500 on a 1080 px wide screen gives 540 high, and the division
        // truncates.
        val height = bitmap.height * width / bitmap.width
        Timber.d("resizeBgBitmap $backgroundName ${bitmap.width}x${bitmap.height} -> ${width}x$height")
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** A box of the sticker's colour, w by h of a container of the given size. */
    fun createStickerBitmap(sticker: Sticker, containerWidth: Float, containerHeight: Float): Bitmap {
        // Sizes truncate toward zero; under one pixel gives 0, and createBitmap throws on a zero
        // size.
        val bitmap = Bitmap.createBitmap(
            (sticker.w * containerWidth).toInt(), (sticker.h * containerHeight).toInt(), Bitmap.Config.ARGB_8888
        )
        // parseColor throws IllegalArgumentException on a string it cannot read.
        bitmap.eraseColor(Color.parseColor(sticker.color))
        return bitmap
    }
}
