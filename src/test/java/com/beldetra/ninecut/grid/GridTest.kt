/*
 * Tests the slicing parts and the screens that follow the grid screen, each without going through
 * GridActivity. Pictures are built from up to nine 100 x 80 blocks in distinct colours, so a
 * tile's centre pixel shows which block it came from. CropImageView is driven directly through
 * load, setRatio and crop, with callbacks that set local variables. The preview, result and
 * padding screens are launched with their extras and with GridSession filled in first. waitFor
 * pumps the main looper until a callback or a started activity appears.
 */
package com.beldetra.ninecut.grid

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecut.features.grid.activity.GridHelpActivity
import com.beldetra.ninecut.features.grid.activity.GridPaddingColorActivity
import com.beldetra.ninecut.features.grid.activity.GridPreviewActivity
import com.beldetra.ninecut.features.grid.activity.GridResultActivity
import com.beldetra.ninecutforinstagram.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sd.GridSession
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
    /**
     * One colour per block, so picture() can build at most nine blocks, for example 3 x 3.
     */
    private val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK, Color.WHITE, Color.GRAY)

    /** A picture of [columns] x [rows] blocks of 100 x 80 px, block n coloured colors[n]. */
    private fun picture(columns: Int, rows: Int): Uri {
        // Block n sits at column n % columns and row n / columns; with 3 columns, block 4 starts
        // at (100, 80).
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

    /** FileProvider keeps the first test's cache folder in a static map; each test has its own. */
    @Before
    fun forgetProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Idles the main looper before each check, so callbacks that were already posted count at
     * once. It sleeps 5 ms between rounds and fails after 10 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
        }
    }

    /**
     * Loads the picture, sets the frame to the grid's ratio and to the picture's full size of 100
     * * columns by 80 * rows, then slices. Each success callback only sets a local that waitFor
     * watches, and errors are rethrown.
     */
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

    /**
     * One view cuts 3 x 3 and then 3 x 1, so state left from the first cut must not change the
     * second. Tiles are 100 x 80 like the blocks, and the centre (50, 40) of tile n matches
     * colors[n], which fixes the reading order: across each row, then down.
     */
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

    /** The tiles of a made 3 x [rows] picture, cut by the app's slicer, as the result screen gets them. */
    private fun tiles(rows: Int): ArrayList<String> =
        ArrayList(GridSession.slice(app, decode(picture(3, rows)), 3, rows, "image/png").map { it.toString() })

    /**
     * Extras that the result and padding screens read, for a grid three tiles wide with the given
     * number of rows.
     */
    private fun resultIntent(tiles: ArrayList<String>, rows: Int) = Intent(app, GridResultActivity::class.java)
        .putStringArrayListExtra("tempUris", tiles).putExtra("x", 3).putExtra("y", rows)
        .putExtra("is_vertical", false).putExtra("isOpenIntentFilter", false)

    /**
     * The preview reads its picture and grid size from GridSession, so they are set before launch.
     * Its image shows that same bitmap, and confirm finishes with RESULT_OK.
     */
    @Test
    fun previewShowsTheCropWithItsGridAndConfirms() {
        val crop = decode(picture(3, 3))
        GridSession.croppedBitmap = crop
        GridSession.x = 3
        GridSession.y = 3
        val activity = Robolectric.buildActivity(GridPreviewActivity::class.java,
            Intent(app, GridPreviewActivity::class.java).putExtra("is_vertical", true)).setup().get()
        val container = activity.findViewById<FrameLayout>(R.id.grid_container)!!
        assertEquals(crop, (activity.binder.previewImage.drawable as BitmapDrawable).bitmap)
        assertEquals(1 + 2 + 2, container.childCount)
        activity.findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /**
     * The list keeps the tiles in reading order but numbers the posts backwards: item 0 is
     * labelled 9 and item 8 is labelled 1, and sharing item 8 sends tiles[8].
     */
    @Test
    fun resultListsTilesInPostingOrderSavesAndSharesOne() {
        val tiles = tiles(3)
        val activity = Robolectric.buildActivity(GridResultActivity::class.java, resultIntent(tiles, 3)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter!!
        assertEquals(9, adapter.itemCount)
        val first = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }
        val last = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 8) }
        assertEquals("9", first.itemView.findViewById<TextView>(R.id.post_number)!!.text.toString())
        assertEquals("1", last.itemView.findViewById<TextView>(R.id.post_number)!!.text.toString())

        // A second tap while saving starts no second save.
        repeat(2) { activity.findViewById<android.view.View>(R.id.save_button)!!.performClick() }
        // Waits for the saved status; the extra 300 ms would give a second save, if one had
        // started, time to insert its rows.
        val status = activity.findViewById<TextView>(R.id.status_text)!!
        waitFor { status.text == app.getString(R.string.saved) }
        Thread.sleep(300)
        val saved = shadowOf(app.contentResolver).insertStatements
            .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
            .map { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) }
        // Display names end in _N before the extension. Nine inserts running from 9 down to 1 show
        // that the double tap saved only once, in that order.
        assertEquals((9 downTo 1).toList(), saved.map { it.substringAfterLast('_').substringBefore('.').toInt() })

        // Installs a package named com.instagram.android so sharing can target it. The share then
        // goes through a chooser wrapping an intent restricted to that package and carrying the
        // tapped tile's URI.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.instagram.android"
            applicationInfo = ApplicationInfo().apply { packageName = "com.instagram.android" }
        })
        last.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dialog_secondary_button)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.instagram.android", share.`package`)
        assertEquals(Uri.parse(tiles[8]), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        activity.findViewById<android.view.View>(R.id.help_button)!!.performClick()
        assertEquals(GridHelpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Builds three tiles in one row and opens the padding screen on them, with tiles[0] as
     * sourceImage. Swatch position 1 is black. After padding, each tile's corner (1, 1) is black
     * and its centre is still the block colour, so the padding fills the edge and leaves the
     * middle alone.
     */
    @Test
    fun paddingScreenPadsEveryTileInThePickedColour() {
        val tiles = tiles(1)
        val activity = Robolectric.buildActivity(GridPaddingColorActivity::class.java, resultIntent(tiles, 1)
            .setClass(app, GridPaddingColorActivity::class.java).putExtra("sourceImage", tiles[0])).setup().get()
        val row = activity.findViewById<RecyclerView>(R.id.color_recycler_view)!!
        // The swatch adapter is attached only after setup returns, so the test waits for it.
        waitFor { row.adapter != null }
        val swatches = row.adapter!!
        val black = swatches.createViewHolder(row, 0).also { swatches.bindViewHolder(it, 1) }
        black.itemView.performClick()
        // A second tap while padding pads nothing twice and opens no second result.
        repeat(2) { activity.findViewById<android.view.View>(R.id.done_button)!!.performClick() }
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(GridResultActivity::class.java.name, next!!.component!!.className)
        // 300 ms and an idle would give a second padding run time to start another result; none
        // may follow.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        val padded = next!!.getStringArrayListExtra("tempUris")!!
        assertEquals(3, padded.size)
        padded.forEachIndexed { n, uri ->
            val tile = decode(Uri.parse(uri))
            assertEquals(Color.BLACK, tile.getPixel(1, 1))
            assertEquals(colors[n], tile.getPixel(50, 40))
        }
    }

    /**
     * An unreadable file reaches onError. A preview launched without extras can still be
     * cancelled, and a result screen given no tiles finishes at once.
     */
    @Test
    fun unreadablePictureCancelledPreviewAndNoTilesAreHandled() {
        val broken = File(app.cacheDir, "broken.jpg").apply { writeText("not a picture") }
        var error: Throwable? = null
        CropImageView(app).load(Uri.fromFile(broken)).execute(object : LoadCallback {
            override fun onSuccess() = Unit
            override fun onError(e: Throwable) { error = e }
        })
        waitFor { error != null }

        val preview = Robolectric.buildActivity(GridPreviewActivity::class.java).setup().get()
        preview.findViewById<android.view.View>(R.id.cancel_button)!!.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).resultCode)
        assertTrue(preview.isFinishing)

        val result = Robolectric.buildActivity(GridResultActivity::class.java, resultIntent(ArrayList(), 3)).setup().get()
        assertTrue(result.isFinishing)
    }
}
