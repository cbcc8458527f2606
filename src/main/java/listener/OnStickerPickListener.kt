package listener

import model.Sticker

/** Told the sticker picked in the sticker panel. */
interface OnStickerPickListener {
    fun onStickerPicked(sticker: Sticker)
}
