/*
 * Runs the grid screen end to end under Robolectric with native graphics, so pictures written to
 * the cache folder are decoded, rotated, cropped and sliced with real pixels. Each test opens
 * GridActivity with a picture, as the home screen or a share intent would. It then waits until the
 * slice button is enabled as the sign that the picture has loaded and drives the screen by
 * clicking views and binding list items by hand. Slicing is read back from the next started
 * activity's extras, and tiles are decoded through the content resolver. Before each test the
 * static FileProvider root cache is cleared, so tile URIs resolve to that test's folder.
 */
package com.beldetra.ninecut.grid

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecut.features.grid.activity.GridActivity
import com.beldetra.ninecut.features.grid.activity.GridPreviewActivity
import com.beldetra.ninecut.features.grid.activity.GridResultActivity
import com.beldetra.ninecutforinstagram.R
import dialog.CustomRatioDialog
import ee.ImageFilterFragment
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sd.FilterSettings
import sd.GridSession

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class GridActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A [width] x [height] picture, red on the left half and blue on the right, saved as [name]. */
    private fun picture(width: Int = 300, height: Int = 240, name: String = "picked.png"): Uri {
        // Writes a picture that is half red and half blue. PNG keeps the pixels exact; JPEG at
        // quality 100 is still lossy, which is why the later colour checks use thresholds.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        Canvas(bitmap).drawRect(width / 2f, 0f, width.toFloat(), height.toFloat(), android.graphics.Paint().apply { color = Color.BLUE })
        val file = File(app.cacheDir, name)
        val format = if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        file.outputStream().use { bitmap.compress(format, 100, it) }
        return Uri.fromFile(file)
    }

    /** A camera photo: stored 800 x 600 as [picture] draws it, with EXIF orientation 6 (upright: red on top). */
    private fun cameraPhoto(): Uri {
        // EXIF orientation 6 asks readers to turn the stored image 90 degrees clockwise, so the
        // 800 x 600 picture stands 600 x 800 with its left half on top. saveAttributes writes the
        // tag into the file on disk.
        val photo = picture(800, 600, "camera.jpg")
        ExifInterface(photo.path!!).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6") }.saveAttributes()
        return photo
    }

    /**
     * FileProvider keeps path roots per authority in a static map that outlives a test. It is
     * cleared here so this test's cache-folder URIs are not resolved against an earlier test's
     * roots.
     */
    @Before
    fun forgetProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Checks done() before idling, then runs the main looper's queued work every 5 ms, failing
     * after 10 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Opens the grid screen as the home screen does with a picked picture, and waits for it to load. */
    private fun open(intent: Intent = Intent(app, GridActivity::class.java).putExtra("path", picture().toString())): GridActivity =
        loaded(Robolectric.buildActivity(GridActivity::class.java, intent).setup().get())

    /** Waits for the grid screen's picture to load. */
    private fun loaded(activity: GridActivity): GridActivity {
        // The slice button turns on once a load succeeds; a failed load leaves it off, as the last
        // test shows.
        waitFor { activity.findViewById<View>(R.id.slice_button)!!.isEnabled }
        return activity
    }

    private fun view(activity: Activity, id: Int): View = activity.findViewById(id)!!

    /**
     * Creates and binds a view holder of type 0 by hand instead of laying the list out, then
     * clicks its item view.
     */
    private fun tap(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView.performClick()
    }

    /** Taps slice and returns the result screen's intent. */
    private fun slice(activity: GridActivity): Intent {
        // Polls until the screen has started its next activity, because slicing finishes later,
        // and fails unless that activity is the result screen.
        view(activity, R.id.slice_button).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(GridResultActivity::class.java.name, next!!.component!!.className)
        return next!!
    }

    /**
     * Tile URIs arrive as strings in the result extras; reading through the content resolver also
     * opens the content URIs that FileProvider hands out.
     */
    private fun tile(uri: String): Bitmap =
        app.contentResolver.openInputStream(Uri.parse(uri))!!.use { android.graphics.BitmapFactory.decodeStream(it) }

    private fun tileSize(uri: String): Pair<Int, Int> = tile(uri).let { it.width to it.height }

    @Test
    fun sharedPictureIsSlicedIntoTheResultScreen() {
        // A share intent carries the picture in EXTRA_STREAM instead of the path extra; the result
        // then has isOpenIntentFilter set.
        val activity = open(Intent(app, GridActivity::class.java).setAction(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, picture()))
        val result = slice(activity)
        val tiles = result.getStringArrayListExtra("tempUris")!!
        assertEquals(9, tiles.size)
        assertEquals(GridSession.tempUris.map { it.toString() }, tiles)
        // The default is a vertical 3 x 3 grid. On the 300 x 240 picture three 3:4 rows fill the
        // 240 px height at 80 px each, so tiles are 60 wide and the crop is 180 x 240.
        assertEquals(3, result.getIntExtra("x", 0))
        assertEquals(3, result.getIntExtra("y", 0))
        assertTrue(result.getBooleanExtra("is_vertical", false))
        assertTrue(result.getBooleanExtra("isOpenIntentFilter", false))
        // The default tile is a 3:4 portrait.
        assertEquals(60 to 80, tileSize(tiles[0]))

        // A camera photo is cut upright: red top row, blue bottom row.
        val camera = slice(open(Intent(app, GridActivity::class.java).putExtra("path", cameraPhoto().toString())))
            .getStringArrayListExtra("tempUris")!!.map { tile(it) }
        // Upright the photo is 600 x 800: three columns of 200 px, and a 3:4 tile height of 200 *
        // 4 / 3 = 266 after truncation. Tiles 0 and 2 are in the top row and 6 and 8 in the bottom
        // row, sampled at their centre (100, 133).
        assertEquals(200 to 266, camera[0].width to camera[0].height)
        for ((n, red) in listOf(0 to true, 2 to true, 6 to false, 8 to false)) {
            val pixel = camera[n].getPixel(100, 133)
            assertEquals("tile $n red", red, Color.red(pixel) > 200 && Color.blue(pixel) < 60)
            assertEquals("tile $n blue", !red, Color.blue(pixel) > 200 && Color.red(pixel) < 60)
        }
    }

    /**
     * List positions as this test uses them: 0 opens the custom ratio dialog, 7 sets a 2 x 2 grid
     * and hides next, and 1 with resolution position 1 gives three square tiles in one row and
     * shows next again. On the 300 x 240 picture a row of three squares is 300 x 100, so each tile
     * is 100 x 100 and is_vertical is false. Opened with the path extra, the result has
     * isOpenIntentFilter false.
     */
    @Test
    fun chosenGridAndTileShapeMakeTheCut() {
        val activity = open()
        val grids = activity.findViewById<RecyclerView>(R.id.ratio_recycler)!!
        tap(grids, 0)
        assertTrue(ShadowDialog.getLatestDialog() is CustomRatioDialog)
        ShadowDialog.getLatestDialog().dismiss()
        tap(grids, 7)
        assertEquals(2 to 2, GridSession.x to GridSession.y)
        assertEquals(View.GONE, view(activity, R.id.next_button).visibility)
        tap(grids, 1)
        tap(activity.findViewById(R.id.resolution_recycler)!!, 1)
        assertEquals(View.VISIBLE, view(activity, R.id.next_button).visibility)
        val result = slice(activity)
        val tiles = result.getStringArrayListExtra("tempUris")!!
        assertEquals(3, tiles.size)
        assertEquals(1, result.getIntExtra("y", 0))
        assertFalse(result.getBooleanExtra("is_vertical", true))
        assertEquals(100 to 100, tileSize(tiles[0]))
        assertFalse(result.getBooleanExtra("isOpenIntentFilter", true))
    }

    /**
     * The grid chosen before recreate() still applies afterwards: next stays hidden and slicing
     * gives the four tiles of 2 x 2.
     */
    @Test
    fun chosenGridStaysWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(GridActivity::class.java, Intent(app, GridActivity::class.java).putExtra("path", picture().toString())).setup()
        tap(loaded(controller.get()).findViewById(R.id.ratio_recycler)!!, 7)
        val activity = loaded(controller.recreate().get())
        assertEquals(View.GONE, view(activity, R.id.next_button).visibility)
        assertEquals(4, slice(activity).getStringArrayListExtra("tempUris")!!.size)
    }

    /**
     * Right, right, left nets one quarter turn, so the angle reads 90. Back closes the filter
     * panel without finishing the screen; applying Mono through done must keep the angle and turn
     * the crop grey.
     */
    @Test
    fun rotationStaysWhenAFilterIsApplied() {
        val activity = open()
        val crop = activity.findViewById<com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView>(R.id.crop_view)!!
        view(activity, R.id.rotate_right).performClick()
        view(activity, R.id.rotate_right).performClick()
        view(activity, R.id.rotate_left).performClick()
        assertEquals(90, crop.getAngle())

        // Idles two seconds of looper time, then repeats the filter-button tap until a fragment
        // tagged image_filter_fragment is attached.
        fun openFilter(): ImageFilterFragment {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            var fragment: ImageFilterFragment? = null
            waitFor {
                view(activity, R.id.filter_button).performClick()
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
                fragment = activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") as ImageFilterFragment?
                fragment != null
            }
            return fragment!!
        }
        openFilter()
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("image_filter_fragment"))
        assertFalse(activity.isFinishing)

        val fragment = openFilter()
        // The filter is set straight on the open panel instead of tapping a list item.
        fragment.setFilter(FilterSettings.filterList().first { it.filterName == "Mono" })
        fragment.binding.ivToolbarDone.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") == null }
        assertEquals(90, crop.getAngle())
        // Turned, the picture is 240 x 300 and its 3:4 frame 225 x 300; the red half is now grey.
        val cropped = crop.getCroppedBitmap()!!
        assertEquals(225 to 300, cropped.width to cropped.height)
        // Pixel (120, 10) lies in the top part of the turned picture, where the red left half
        // went.
        val pixel = cropped.getPixel(120, 10)
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
    }

    /**
     * The same next tap is answered with cancel first and then OK. clearNextStartedActivities
     * empties the queue each time, so the final poll sees only what the screen started after the
     * answers.
     */
    @Test
    fun previewOpensForResultAndItsConfirmSlices() {
        val activity = open()
        for (answer in listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            view(activity, R.id.next_button).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).clearNextStartedActivities()
            assertEquals(GridPreviewActivity::class.java.name, request.intent.component!!.className)
            assertTrue(request.intent.getBooleanExtra("is_vertical", false))
            // The crop handed to the preview through GridSession is the default 3:4 crop, 180 px
            // wide on this picture.
            assertEquals(180, GridSession.croppedBitmap!!.width)
            shadowOf(activity).receiveResult(request.intent, answer, null)
        }
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(GridResultActivity::class.java.name, next!!.component!!.className)
        // Nine tiles, from the default 3 x 3 grid.
        assertEquals(9, next!!.getStringArrayListExtra("tempUris")!!.size)
        // Only the confirmed preview sliced.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Covers both an intent without a picture and a file that is not an image. Each case shows the
     * load-failure toast and leaves slicing and rotation disabled, and back still finishes the
     * screen.
     */
    @Test
    fun noPictureOrAnUnreadableOneLeavesCuttingOff() {
        val broken = File(app.cacheDir, "broken.jpg").apply { writeText("not a picture") }
        for (intent in listOf(Intent(app, GridActivity::class.java),
                Intent(app, GridActivity::class.java).putExtra("path", Uri.fromFile(broken).toString()))) {
            ShadowToast.reset()
            val activity = Robolectric.buildActivity(GridActivity::class.java, intent).setup().get()
            // The toast is the sign that loading has ended, because the slice button never turns
            // on here.
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load the photo"))
            assertFalse(view(activity, R.id.slice_button).isEnabled)
            assertFalse(view(activity, R.id.rotate_left).isEnabled)
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
        }
    }
}
