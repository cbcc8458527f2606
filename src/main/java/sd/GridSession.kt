package sd

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import me.ImageSaver

/**
 * What the grid and panorama screens share while a picture is cut: the columns [x] and rows [y],
 * the crop shown by the preview and the tiles cut from it.
 */
object GridSession {
    var x = 0
    var y = 0
    var croppedBitmap: Bitmap? = null
    var tempUris: ArrayList<Uri> = ArrayList()

    /**
     * Cuts [bitmap] into [columns] x [rows] tiles of one size and writes each as a [mimeType]
     * picture. The tiles come in reading order, top left first, so the last one is posted first.
     * A few pixels past the last whole tile on the right or bottom are left out. With a
     * [galleryFolder] the tiles are saved to the gallery there, numbered down from the tile count
     * as the panorama preview's Save numbers them; else they are working copies in the cache.
     */
    fun slice(context: Context, bitmap: Bitmap, columns: Int, rows: Int, mimeType: String, galleryFolder: String? = null): ArrayList<Uri> {
        // One timestamp for the whole batch, so every gallery tile of one cut carries the same
        // time.
        val time = System.currentTimeMillis()
        // Integer division: 1000 px wide in 3 columns gives 333 px tiles, and 1 px is left out.
        // Columns and rows must be at least 1.
        val tileWidth = bitmap.width / columns
        val tileHeight = bitmap.height / rows
        val format = ImageSaver.getCompressFormat(mimeType)
        val uris = ArrayList<Uri>()
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                val tile = Bitmap.createBitmap(bitmap, column * tileWidth, row * tileHeight, tileWidth, tileHeight)
                // uris.size counts the tiles already cut. Cache names run up from tile_1; gallery
                // numbers run down from columns * rows to 1.
                uris.add(if (galleryFolder == null) ImageSaver.saveBitmap(context, tile, "tile_${uris.size + 1}", format)
                    else ImageSaver.saveBitmap(context, format, tile, columns * rows - uris.size, galleryFolder, time))
            }
        }
        return uris
    }
}
