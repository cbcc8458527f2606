/*
 * Checks the crop screen and the filter screen end to end. picked() writes a 300x200 red/blue PNG.
 * openCrop starts CropActivity on that path with an optional type extra and waits for the crop
 * view's rectangle, and done() moves the clock on before tapping Done. The type extra decides
 * where the crop goes: back to the caller as a result, on to FilterActivity, or on to
 * SquareActivity. Saves go through the Gallery provider, and the resolver routes the one URI it
 * returns to the pictures buffer, from which the tests decode what was written.
 */
package com.beldetra.ninecut.filter

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecut.core.ui.common.activity.CropActivity
import com.beldetra.ninecut.features.filter.activity.FilterActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareResultActivity
import com.beldetra.ninecutforinstagram.R
import com.canhub.cropper.CropImageView
import ee.ImageFilterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
import repository.RatioRepository
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFilterTest {
    /** The gallery (MediaStore's provider); what it is given to write lands in [pictures]. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every insert returns .../media/1, so every save in a test goes to saved and is collected
         * in pictures.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/png"
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private val pictures = ByteArrayOutputStream()
    private val saved = Uri.parse("content://media/external_primary/images/media/1")

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        shadowOf(app.contentResolver).registerOutputStream(saved, pictures)
        // The supplier builds a new stream from the bytes written so far on every open, so a
        // decode after a save sees the latest picture.
        shadowOf(app.contentResolver).registerInputStreamSupplier(saved) { ByteArrayInputStream(pictures.toByteArray()) }
    }

    /** A 300x200 picture, red on the left half and blue on the right, written to a PNG file. */
    private fun picked(): String {
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        // Columns 0 to 149 are red and 150 to 299 are blue.
        for (x in 0 until 300) for (y in 0 until 200) bitmap.setPixel(x, y, if (x < 150) Color.RED else Color.BLUE)
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returns a plain file path, not a URI. The crop and filter screens take it as their
        // "path" extra.
        return file.path
    }

    /**
     * Runs at most 300 rounds of 20 ms looper time plus a 10 ms real sleep, and returns the first
     * non-null value. fail throws on its own; the throw after it lets the function end with a T.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            Thread.sleep(10)
        }
        fail("nothing came")
        throw IllegalStateException()
    }

    /** The crop screen as a caller opens it, once its picture shows. */
    private fun openCrop(path: String, type: String?): CropActivity {
        val intent = Intent(app, CropActivity::class.java).putExtra("path", path)
        type?.let { intent.putExtra("type", it) }
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val view = activity.findViewById<CropImageView>(R.id.crop_image_view)!!
        // A crop rectangle of positive width means the picture has loaded into the crop view.
        await { view.cropRect?.takeIf { it.width() > 0 } }
        return activity
    }

    private fun click(list: RecyclerView, position: Int) {
        // Scrolling first brings far positions into range. The 4000-wide layout then binds their
        // view holders without a window.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 4000, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Taps done (taps within three seconds of the last are ignored, so the clock moves on first). */
    private fun done(activity: Activity) {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        activity.findViewById<Button>(R.id.done_button)!!.performClick()
    }

    @Test
    fun eachRatioCropsToItsShapeAndGoesBackToTheCaller() {
        val path = picked()
        // Every ratio gets a fresh crop screen, so the choices do not carry over from one ratio to
        // the next.
        for ((i, ratio) in RatioRepository.getRatios().withIndex()) {
            val activity = openCrop(path, "request_image_type_background")
            click(activity.findViewById(R.id.ratio_recycler_view)!!, i)
            done(activity)
            val result = shadowOf(activity).resultIntent
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertTrue(activity.isFinishing)
            // Only the "Circle" ratio sets isOval.
            assertEquals(ratio.title == "Circle", result.getBooleanExtra("isOval", false))
            val crop = BitmapFactory.decodeFile(result.getStringExtra("path"))
            if (ratio.title == "Free") {
                // "Free" keeps the starting frame, which is bounded only by the 300x200 picture.
                assertTrue(crop.width in 200..300 && crop.height in 130..200)
            } else {
                // Every other ratio's crop matches width / height within 0.03. For a 4:3 ratio,
                // for example, a 200x150 crop gives 1.333.
                assertEquals(ratio.title, ratio.width / ratio.height.toFloat(), crop.width / crop.height.toFloat(), 0.03f)
            }
            // Centred on the picture: red on the left, blue on the right.
            assertEquals(Color.RED, crop.getPixel(2, crop.height / 2))
            assertEquals(Color.BLUE, crop.getPixel(crop.width - 3, crop.height / 2))
        }
    }

    @Test
    fun cropGoesWhereItsTypeSays() {
        val path = picked()
        // From the square editor: the crop rectangle comes back with the file.
        val square = openCrop(path, "request_image_type_crop_from_square")
        // Position 2 is whichever ratio the repository lists third. The checks below hold for any
        // centred crop.
        click(square.findViewById(R.id.ratio_recycler_view)!!, 2)
        done(square)
        val rect = shadowOf(square).resultIntent
        val file = BitmapFactory.decodeFile(rect.getStringExtra("path"))
        // right and bottom hold the crop file's width and height, not edge coordinates.
        assertEquals(file.width, rect.getIntExtra("right", 0))
        assertEquals(file.height, rect.getIntExtra("bottom", 0))
        // left centres the crop on the picture: a crop 200 wide gives 150 - 100 = 50, within 1.
        assertEquals(150f - file.width / 2, rect.getIntExtra("left", -1).toFloat(), 1f)

        // From the filter: the filter screen opens with the crop.
        val filter = openCrop(path, "request_image_type_crop_from_filter")
        // Done with the starting frame starts FilterActivity on the written crop and finishes the
        // crop screen.
        done(filter)
        val next = shadowOf(filter).nextStartedActivity
        assertEquals(FilterActivity::class.java.name, next.component!!.className)
        assertTrue(File(next.getStringExtra("path")!!).exists())
        assertTrue(filter.isFinishing)

        // With no type: turned and flipped, the crop opens the square editor.
        val plain = openCrop(path, null)
        // Turning right makes the 300x200 crop 200x300, which is why the height exceeds the width
        // below.
        plain.findViewById<View>(R.id.rotate_right_button)!!.performClick()
        plain.findViewById<View>(R.id.flip_vertical_button)!!.performClick()
        done(plain)
        val editor = shadowOf(plain).nextStartedActivity
        assertEquals(SquareActivity::class.java.name, editor.component!!.className)
        // A plain crop starts the square editor with isOval false.
        assertFalse(editor.getBooleanExtra("isOval", true))
        val turned = BitmapFactory.decodeFile(editor.getStringExtra("path"))
        assertTrue(turned.height > turned.width)
        // Turned right, red is on top; flipped upside down, it is at the bottom.
        assertEquals(Color.BLUE, turned.getPixel(turned.width / 2, 2))
        assertEquals(Color.RED, turned.getPixel(turned.width / 2, turned.height - 3))
    }

    @Test
    fun cancelledCropHandsNothingBack() {
        val activity = openCrop(picked(), "request_image_type_crop_from_square")
        // Back finishes with RESULT_CANCELED and starts nothing.
        activity.findViewById<View>(R.id.back_button)!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Waits until the filter panel has been added under its tag.
     */
    private fun panel(activity: FilterActivity) = await {
        activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") as ImageFilterFragment?
    }

    /**
     * Null when the preview has no drawable or one that is not a BitmapDrawable.
     */
    private fun preview(panel: ImageFilterFragment) = (panel.binding.imagePreview.drawable as? BitmapDrawable)?.bitmap

    @Test
    fun chosenFilterIsSavedAndTheSquareResultShowsIt() {
        val crop = openCrop(picked(), "request_image_type_crop_from_filter")
        done(crop)
        val activity = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(crop).nextStartedActivity).setup().get()
        val panel = panel(activity)
        // Selects the "Mono" filter by its position in the filter list, then sets half intensity.
        click(panel.binding.filtersRv, sd.FilterSettings.filterList().indexOfFirst { it.filterName == "Mono" })
        panel.binding.sliderFilterIntensity.value = 50f
        // The preview turns half grey: red keeps more red than blue.
        val shown = await { preview(panel)?.takeIf { Color.blue(it.getPixel(2, 2)) > 0 } }
        assertTrue(Color.red(shown.getPixel(2, 2)) > Color.blue(shown.getPixel(2, 2)))

        // Back asks first; its Save saves.
        activity.onBackPressed()
        // The tertiary button of the back dialog is its Save.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_tertiary_button)!!.performClick()
        val result = await { shadowOf(activity).nextStartedActivity }
        assertEquals(SquareResultActivity::class.java.name, result.component!!.className)
        assertEquals("Filter", result.getStringExtra("type"))
        assertEquals(saved, Uri.parse(result.getStringExtra("path")))
        // A picture saved from the editor is flagged as not opened from a share.
        assertFalse(result.getBooleanExtra("isOpenIntentFilter", true))
        val picture = BitmapFactory.decodeStream(ByteArrayInputStream(pictures.toByteArray()))
        val red = picture.getPixel(2, picture.height / 2)
        // Mono turns pure red into grey round(0.299 * 255) = 76. At half intensity red becomes
        // (255 + 76) / 2 = 165.5 and blue 76 / 2 = 38, each within 3.
        val grey = Math.round(0.299f * 255)
        assertEquals((255 + grey) / 2f, Color.red(red).toFloat(), 3f)
        assertEquals(grey / 2f, Color.blue(red).toFloat(), 3f)
    }

    @Test
    fun sharedPictureOpensThePanelAndTheResultKnowsItWasShared() {
        // A share from another app: ACTION_SEND with the picture as a file URI in EXTRA_STREAM and
        // no "path" extra.
        val share = Intent(app, FilterActivity::class.java).setAction(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(picked())))
        val activity = Robolectric.buildActivity(FilterActivity::class.java, share).setup().get()
        panel(activity).binding.ivToolbarDone.performClick()
        val result = await { shadowOf(activity).nextStartedActivity }
        // The result screen is told the picture came in through a share.
        assertTrue(result.getBooleanExtra("isOpenIntentFilter", false))
        val picture = BitmapFactory.decodeStream(ByteArrayInputStream(pictures.toByteArray()))
        // With no filter chosen, the saved picture keeps pure red in its corner.
        assertEquals(Color.RED, picture.getPixel(2, 2))
    }

    @Test
    fun recreatedScreenStillSavesThroughItsPanel() {
        val intent = Intent(app, FilterActivity::class.java).putExtra("path", picked())
        // recreate() destroys the activity and builds a new one. The panel found afterwards must
        // still save and start the result screen.
        val activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().recreate().get()
        panel(activity).binding.ivToolbarDone.performClick()
        assertEquals(SquareResultActivity::class.java.name, await { shadowOf(activity).nextStartedActivity }.component!!.className)
    }

    @Test
    fun unreadablePictureShowsNoPanelAndCropsNothing() {
        val missing = File(app.cacheDir, "missing.png").path
        val filter = Robolectric.buildActivity(FilterActivity::class.java, Intent(app, FilterActivity::class.java).putExtra("path", missing)).setup().get()
        ShadowLooper.idleMainLooper()
        // An unreadable picture leaves the filter panel unadded.
        assertNull(filter.supportFragmentManager.findFragmentByTag("image_filter_fragment"))
        // Back asks first; its "go to home" goes home.
        filter.onBackPressed()
        // Back asks first. Its primary button ("go to home") starts MainActivity.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_primary_button)!!.performClick()
        assertEquals("com.beldetra.ninecut.core.ui.common.activity.MainActivity", shadowOf(filter).nextStartedActivity.component!!.className)

        val intent = Intent(app, CropActivity::class.java).putExtra("path", missing).putExtra("type", "request_image_type_foreground")
        val crop = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The crop screen has no picture, so Done has nothing to crop.
        done(crop)
        // No crop is written: no path goes back, and Done shows again.
        assertNull(shadowOf(crop).resultIntent)
        assertEquals(View.VISIBLE, crop.findViewById<Button>(R.id.done_button)!!.visibility)
    }
}
