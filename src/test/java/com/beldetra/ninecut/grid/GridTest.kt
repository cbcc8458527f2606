package com.beldetra.ninecut.grid

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import callback.LoadCallback
import callback.SliceCallback
import com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class GridTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK, Color.WHITE, Color.GRAY)

    /** A picture of [columns] x [rows] blocks of 100 x 80 px, block n coloured colors[n]. */
    private fun picture(columns: Int, rows: Int): Uri {
        val bitmap = Bitmap.createBitmap(columns * 100, rows * 80, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (n in 0 until columns * rows) {
            val x = (n % columns) * 100f
            val y = (n / columns) * 80f
            canvas.drawRect(x, y, x + 100, y + 80, Paint().apply { color = colors[n] })
        }
        val file = File(app.cacheDir, "made_${columns}x$rows.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    private fun cut(view: CropImageView, columns: Int, rows: Int): List<Uri> {
        var loaded = false
        view.load(picture(columns, rows)).execute(object : LoadCallback {
            override fun onSuccess() { loaded = true }
            override fun onError(e: Throwable) = throw e
        })
        waitFor { loaded }
        view.setRatio(columns, rows)
        view.animateRatio(100 * columns, 80 * rows, 0)
        var tiles: List<Uri>? = null
        view.crop(null).execute(object : SliceCallback {
            override fun onSuccess(uris: ArrayList<Uri>) { tiles = uris }
            override fun onError(e: Throwable) = throw e
        }, false, "image/png", false)
        waitFor { tiles != null }
        return tiles!!
    }

    private fun decode(uri: Uri): Bitmap = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }!!

    @Test
    fun cutsTheCropIntoTilesInReadingOrder() {
        val view = CropImageView(app)
        for ((columns, rows) in listOf(3 to 3, 3 to 1)) {
            val tiles = cut(view, columns, rows)
            assertEquals(columns * rows, tiles.size)
            tiles.forEachIndexed { n, uri ->
                val tile = decode(uri)
                assertEquals(100, tile.width)
                assertEquals(80, tile.height)
                assertEquals("tile $n of ${columns}x$rows", colors[n], tile.getPixel(50, 40))
            }
        }
    }
}
