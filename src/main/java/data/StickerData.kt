package data

import android.content.Context
import model.Sticker

/** The stickers in assets/imoji, one folder per category. */
object StickerData {
    fun getStickers(context: Context): ArrayList<Sticker> {
        val stickers = ArrayList<Sticker>()
        for (category in context.assets.list("imoji").orEmpty()) {
            for (file in context.assets.list("imoji/$category").orEmpty()) stickers.add(Sticker("imoji/$category/$file"))
        }
        return stickers
    }
}
