package listeners

import android.widget.ImageView

/** What a sticker view (StickerView, BubbleTextView) tells its screen about a touch on it. */
interface StickerListener {
    /** The bring-to-front handle was tapped. */
    fun onStickerMoveToFront(image: ImageView)

    /** The sticker was tapped twice in a row while in edit. */
    fun onStickerTap(image: ImageView)

    /** The sticker or one of its handles was touched. */
    fun onStickerSelect(selectedView: ImageView)

    /** A pinch or the resize handle turned or scaled it: degrees, and scale in percent. */
    fun onStickerRotate(rotation: Float, scale: Float)

    /** The delete handle was tapped. */
    fun onStickerRemove()
}
