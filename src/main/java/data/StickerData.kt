package data

import android.content.Context
import model.Sticker

/** The stickers in assets/imoji, one folder per category. */
object StickerData {
    fun getStickers(context: Context): ArrayList<Sticker> {
        val stickers = ArrayList<Sticker>()
        // A null listing counts as empty.
        for (entry in context.assets.list("imoji").orEmpty()) {
            // An entry is a category folder, or (where the listing is flat) a category's file.
            val files = context.assets.list("imoji/$entry").orEmpty()
            // An empty listing is taken to be a file, so an empty folder is also added as a
            // sticker.
            if (files.isEmpty()) stickers.add(Sticker("imoji/$entry"))
            for (file in files) stickers.add(Sticker("imoji/$entry/$file"))
        }
        return stickers
    }
}
