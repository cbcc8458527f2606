/*
 * Robolectric tests that drive the panorama screen from start to finish, using native graphics so
 * real bitmaps are drawn and decoded. Each test builds `PanoramaActivity` with a picture, given
 * either as a "path" extra or as a shared stream, and picks ratios in its recycler lists. It then
 * taps a button and inspects the intent of the next started activity and the PNGs written through
 * a fake MediaStore provider. `setUp` clears shared state and registers one output stream and one
 * input supplier per gallery URI. `waitFor` turns the asynchronous work into polling of the main
 * looper.
 */
package com.beldetra.ninecut.panorama

import adapter.ThumbnailAdapter
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.beldetra.ninecut.features.panorama.activity.PanoramaActivity
import com.beldetra.ninecut.features.panorama.activity.PanoramaPreviewActivity
import com.beldetra.ninecut.features.panorama.activity.PanoramaResultActivity
import com.beldetra.ninecutforinstagram.R
import ee.ImageFilterFragment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import sd.FilterSettings
import sd.GridSession

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PanoramaTest {
    /** The gallery (MediaStore's provider): it numbers the pictures it takes and keeps their names. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each insert records the display name and returns the collection URI with the new count
         * appended. The first insert gets ".../1", the fourth ".../4", so these match the streams
         * registered in `setUp`; `values!!` throws if no values are passed.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            names.add(values!!.getAsString("_display_name"))
            return Uri.withAppendedPath(uri, "${names.size}")
        }
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/png"
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        /**
         * A companion list rather than instance state, because Robolectric creates the provider
         * itself and the tests read it through the class; `setUp` clears it before each test.
         */
        companion object { val names = mutableListOf<String>() }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)
    /**
     * Four streams back gallery URIs 1 to 4; the largest cut in these tests saves four squares,
     * and nothing is registered for a fifth URI.
     */
    private val saved = List(4) { ByteArrayOutputStream() }

    @Before
    fun setUp() {
        Gallery.names.clear()
        forgetFileProviderFolders()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // The supplier builds a new stream on each open, so reading a URI after the screen saved
        // to it returns the bytes written so far.
        saved.forEachIndexed { i, out ->
            val uri = Uri.parse("content://media/external/images/media/${i + 1}")
            shadowOf(app.contentResolver).registerOutputStream(uri, out)
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(out.toByteArray()) }
        }
    }

    /** FileProvider keeps the folders of the first test's app for good: let each test's app have its own. */
    @After
    fun forgetFileProviderFolders() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** A picture of 100 px blocks, 100 px high: red, green, blue (and [more]). */
    private fun picture(vararg more: Int): Uri {
        // Width is 300 plus 100 per extra colour, so `picture(Color.YELLOW)` is 400×100.
        val bitmap = Bitmap.createBitmap(300 + 100 * more.size, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        (colors + more).forEachIndexed { n, c -> canvas.drawRect(n * 100f, 0f, n * 100f + 100, 100f, Paint().apply { color = c }) }
        // Every call writes the same file name, so a later picture replaces an earlier one.
        val file = File(app.cacheDir, "wide.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about 10 s, and idles the main looper before each
     * check; it returns the first non-null value.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(10)
        }
        // The latest toast is put in the message because a failed load shows up only as a toast.
        throw AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    private fun open(intent: Intent): PanoramaActivity {
        val activity = Robolectric.buildActivity(PanoramaActivity::class.java, intent.setClass(app, PanoramaActivity::class.java)).setup().get()
        // Returns once a toast appears or the cut button is enabled, so `open` also returns for
        // pictures that fail to load.
        waitFor { ShadowToast.getTextOfLatestToast() ?: activity.button(R.id.btn_make_panorama).takeIf { it.isEnabled } }
        return activity
    }

    private fun Activity.button(id: Int) = findViewById<Button>(id)!!

    private fun click(list: RecyclerView, position: Int) {
        // A measure and layout pass makes the list create view holders;
        // `findViewHolderForAdapterPosition` returns null for a position with no bound holder, and
        // `!!` then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 2000, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Taps [id] and returns the screen it opened. */
    private fun tapAndOpen(activity: Activity, id: Int): Intent {
        activity.button(id).performClick()
        // `nextStartedActivity` stays null until an activity is started, and each started intent
        // is returned only once.
        return waitFor { shadowOf(activity).nextStartedActivity }
    }

    /** The number in each gallery picture's name, as "_N.", in the order they were saved. */
    private fun galleryNumbers() = Gallery.names.map { it.substring(it.lastIndexOf('_'), it.lastIndexOf('.') + 1) }

    /**
     * Content URIs are read through the input suppliers registered in `setUp`.
     */
    private fun decode(uri: String): Bitmap = app.contentResolver.openInputStream(Uri.parse(uri))!!.use { BitmapFactory.decodeStream(it) }

    @Test
    fun madeSquaresAreSavedToTheGalleryInOrderAndTheResultShowsAndSharesThem() {
        val activity = open(Intent().putExtra("path", picture(Color.YELLOW).toString()))
        // The test expects position 3 to give a 4×1 grid, which is what the next assertions check.
        click(activity.findViewById(R.id.rv_grid_ratio)!!, 3)
        val result = tapAndOpen(activity, R.id.btn_make_panorama)
        assertEquals(PanoramaResultActivity::class.java.name, result.component!!.className)
        assertEquals(4 to 1, result.getIntExtra("x", 0) to result.getIntExtra("y", 0))
        val squares = result.getStringArrayListExtra("tempUris")!!
        // The gallery's four pictures, left to right, numbered from 4 down to 1 as the preview's Save numbers them.
        assertEquals((1..4).map { "content://media/external/images/media/$it" }, squares)
        assertEquals(listOf("_4.", "_3.", "_2.", "_1."), galleryNumbers())
        // Each square is 100×100, and its centre matches block n, which shows the squares are
        // listed left to right.
        squares.forEachIndexed { n, uri ->
            val square = decode(uri)
            assertEquals(100 to 100, square.width to square.height)
            assertEquals((colors + Color.YELLOW)[n], square.getPixel(50, 50))
        }

        val screen = Robolectric.buildActivity(PanoramaResultActivity::class.java, result).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.pager_preview)!!
        assertEquals(squares, (pager.adapter as ThumbnailAdapter).uris.map { it.toString() })
        // No launcher activity resolves for the share target yet, so the first tap only shows a
        // toast.
        screen.button(R.id.btn_share).performClick()
        assertEquals("Instagram is not installed on this device.", ShadowToast.getTextOfLatestToast())
        // Registering a launcher entry for that package makes the second tap start an activity in
        // it.
        val instagram = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.instagram.android"; name = "Main" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.instagram.android"), instagram)
        screen.button(R.id.btn_share).performClick()
        assertEquals("com.instagram.android", shadowOf(screen).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun sharedPictureCutIntoTwoSquaresOfFourToFive() {
        // `ACTION_SEND` with `EXTRA_STREAM` replaces the "path" extra used by the other tests.
        val shared = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture())
        val activity = open(shared)
        click(activity.findViewById(R.id.rv_grid_ratio)!!, 1)
        click(activity.findViewById(R.id.rv_pano_ratio)!!, 1)
        val result = tapAndOpen(activity, R.id.btn_make_panorama)
        assertTrue(result.getBooleanExtra("isOpenIntentFilter", false))
        val squares = result.getStringArrayListExtra("tempUris")!!.map { decode(it) }
        // Two 80 px squares make a 160 px crop, offset (300 − 160) / 2 = 70. Pixel 5 of the first
        // square is source x = 75, which is red; pixel 5 of the second is x = 155, which is green.
        assertEquals(listOf(80 to 100, 80 to 100), squares.map { it.width to it.height })
        // The 160 px crop is centred: 70 px of red, then green.
        assertEquals(listOf(Color.RED, Color.GREEN), squares.map { it.getPixel(5, 50) })
    }

    @Test
    fun filterChosenInThePanelIsInTheSquares() {
        val activity = open(Intent().putExtra("path", picture().toString()))
        // Each poll moves the clock forward 2 s and taps again, until a fragment with that tag is
        // present.
        val panel = waitFor {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            activity.button(R.id.btn_filter).performClick()
            ShadowLooper.idleMainLooper()
            activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") as ImageFilterFragment?
        }
        // If "Mono" is missing, `indexOfFirst` returns -1, and `click` then fails on a null
        // holder.
        click(panel.binding.filtersRv, FilterSettings.filterList().indexOfFirst { it.filterName == "Mono" })
        panel.binding.ivToolbarDone.performClick()
        // Waits for the panel to close before cutting.
        waitFor { true.takeIf { activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") == null } }
        val red = decode(tapAndOpen(activity, R.id.btn_make_panorama).getStringArrayListExtra("tempUris")!![0]).getPixel(50, 50)
        // A grey pixel has equal red, green and blue channels.
        assertTrue(Color.red(red) == Color.green(red) && Color.green(red) == Color.blue(red))
    }

    @Test
    fun previewShowsTheSquaresAndSavesThemToTheGallery() {
        val preview = tapAndOpen(open(Intent().putExtra("path", picture().toString())), R.id.btn_preview)
        assertEquals(PanoramaPreviewActivity::class.java.name, preview.component!!.className)
        // `toList` copies the session's URIs at this point, before any later step can change them.
        val tiles = GridSession.tempUris.toList()
        val screen = Robolectric.buildActivity(PanoramaPreviewActivity::class.java, preview).setup().get()
        assertEquals(tiles, (screen.findViewById<ViewPager>(R.id.pager_preview)!!.adapter as ThumbnailAdapter).uris)

        val result = tapAndOpen(screen, R.id.btn_save)
        assertEquals(PanoramaResultActivity::class.java.name, result.component!!.className)
        assertEquals(tiles.map { it.toString() }, result.getStringArrayListExtra("tempUris"))
        // Saving also closes the preview screen.
        assertTrue(screen.isFinishing)
        // Saved first to last, numbered from 3 down to 1.
        assertEquals(listOf("_3.", "_2.", "_1."), galleryNumbers())
        // Gallery URIs 1 to 3 hold red, green and blue in that order, even though their names
        // count down.
        saved.take(3).forEachIndexed { n, out ->
            val bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
            assertEquals(colors[n], bitmap.getPixel(50, 50))
        }
    }

    @Test
    fun noPictureOrAnUnreadableOneLeavesTheScreenUnableToCut() {
        // A text file at a ".png" path makes the load fail.
        val unreadable = File(app.cacheDir, "broken.png").apply { writeText("not a picture") }
        // The two cases are an intent with no picture and a path to the unreadable file.
        for (intent in listOf(Intent(), Intent().putExtra("path", Uri.fromFile(unreadable).toString()))) {
            // Without the reset, a toast from the previous loop would satisfy `open`'s wait at
            // once.
            ShadowToast.reset()
            val activity = open(intent)
            assertEquals("Failed to load the photo", ShadowToast.getTextOfLatestToast())
            assertFalse(activity.button(R.id.btn_make_panorama).isEnabled || activity.button(R.id.btn_preview).isEnabled)
        }
    }
}
