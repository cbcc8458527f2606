/*
 * Checks the square editor on a real picture. Each test writes a red/blue picture to the cache
 * folder, opens SquareActivity on its URI and reads the bitmap that the square image view shows.
 * The Gallery provider answers MediaStore inserts under the media authority. The resolver routes
 * the first URI it returns to an in-memory buffer for both writing and reading, so a saved square
 * can be decoded back. The crop and result screens are reached through the intents SquareActivity
 * starts, and crop results are fed back with receiveResult. Loading and saving finish after the
 * tapped call returns, so helpers keep running the main looper with short real sleeps until the
 * expected bitmap shows.
 */
package com.beldetra.ninecut.features.squarepic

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
import android.provider.MediaStore
import android.content.ContentResolver
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import android.view.View
import android.widget.Button
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecut.core.ui.common.activity.CropActivity
import com.canhub.cropper.CropImageView
import repository.RatioRepository
import android.widget.ImageView
import android.widget.SeekBar
import com.beldetra.ninecut.features.squarepic.activity.SquareActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareResultActivity
import com.beldetra.ninecutforinstagram.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SquareTest.PlatformMediaBitmaps::class])
class SquareTest {
    /** Decodes pictures as the platform does; Robolectric's own MediaStore hands back a blank one. */
    @Implements(MediaStore.Images.Media::class)
    class PlatformMediaBitmaps {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap? = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    /** The gallery: MediaStore's provider; the pictures it takes are kept in [pictures]. */
    class Gallery : ContentProvider() {
        /**
         * Returning true reports the provider as loaded, so the resolver hands it requests.
         */
        override fun onCreate() = true
        /**
         * Each insert appends the next count, so the first save gets .../media/1, which is
         * firstPicture. Only that first save reaches the pictures buffer.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "${++count}")
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/jpeg"
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        /**
         * Starts at 0 and ++count runs before use, so numbering begins at 1. setUp registers a new
         * provider for each test.
         */
        private var count = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Collects every byte written to firstPicture. The supplier registered in setUp reads those
     * bytes back.
     */
    private val pictures = ByteArrayOutputStream()
    /**
     * The URI that Gallery.insert returns for the first insert, and so the URI a first save should
     * report.
     */
    private val firstPicture = Uri.parse("content://media/external_primary/images/media/1")

    @Before
    fun setUp() {
        // Registers Gallery for the "media" authority, so MediaStore content URIs resolve to it
        // instead of failing.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // Writes opened on firstPicture land in pictures.
        shadowOf(app.contentResolver).registerOutputStream(firstPicture, pictures)
        // The supplier builds a new stream from the bytes written so far on every open. Reads
        // after a save therefore see the saved picture, and each open starts at byte zero.
        shadowOf(app.contentResolver).registerInputStreamSupplier(firstPicture) { ByteArrayInputStream(pictures.toByteArray()) }
    }

    /** A 200x100 picture, red on the left half and blue on the right, written to a file. */
    private fun pickedImage(): String {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        // Columns 0 to 99 are red and 100 to 199 are blue, so the seam lies between x = 99 and x =
        // 100.
        for (x in 0 until 200) for (y in 0 until 100) bitmap.setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        val file = File(app.cacheDir, "picked.png")
        // PNG is lossless, so exact colour equality holds in the asserts that compare pixels.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file).toString()
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so the square is
     * already built for checks that don't wait.
     */
    private fun openSquare(path: String): Activity =
        Robolectric.buildActivity(SquareActivity::class.java, Intent(app, SquareActivity::class.java).putExtra("path", path)).setup().get()

    /**
     * Yields null when the view has no drawable. The cast throws if the drawable is not a
     * BitmapDrawable.
     */
    private fun square(activity: Activity): Bitmap? =
        (activity.findViewById<ImageView>(R.id.square_image_view)!!.drawable as BitmapDrawable?)?.bitmap

    @Test
    fun pickedImageLoadsCentredInABlurredSquare() {
        val square = square(openSquare(pickedImage()))!!
        // The 200x100 picture becomes a 200x200 square. It is centred vertically in rows 50 to
        // 149, so row 100 lies inside it.
        assertEquals(200, square.width)
        assertEquals(200, square.height)
        // (50,100) lies in the red half of the picture and (150,100) in the blue half.
        assertEquals(Color.RED, square.getPixel(50, 100))
        assertEquals(Color.BLUE, square.getPixel(150, 100))
        // Above the picture, the blurred copy mixes red and blue at the seam.
        val seam = square.getPixel(100, 10)
        // Row 10 lies in the background above the picture. Bounding both channels to 60..200 shows
        // the pixel is neither pure red nor pure blue.
        assertTrue(Color.red(seam) in 60..200 && Color.blue(seam) in 60..200)
    }

    @Test
    fun backgroundTurnsToTheChosenBlurOrColour() {
        val activity = openSquare(pickedImage())
        // Opens the blur dialog. The dialog's view is a SeekBar, and setting it to 0 asks for no
        // blur.
        activity.findViewById<Button>(R.id.button_blur)!!.performClick()
        val blurDialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        (shadowOf(blurDialog).view as SeekBar).progress = 0
        blurDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the redraw that the confirm posted.
        ShadowLooper.idleMainLooper()
        // x = 97 sits three pixels left of the seam, in the background. With no blur it should
        // copy the picture's red.
        val sharp = square(activity)!!.getPixel(97, 10)
        assertTrue(Color.red(sharp) > 200 && Color.blue(sharp) < 60)

        activity.findViewById<Button>(R.id.button_color)!!.performClick()
        val colorDialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The colour dialog is confirmed without touching the picker, so its starting colour is
        // applied.
        colorDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The picker opens on white: the background turns (near) white, the picture stays.
        val background = square(activity)!!.getPixel(100, 10)
        assertTrue(Color.red(background) > 240 && Color.green(background) > 240 && Color.blue(background) > 240)
        // The picture itself is still drawn unchanged over the new background.
        assertEquals(Color.RED, square(activity)!!.getPixel(50, 100))
    }

    @Test
    fun cropFromTheCropScreenBecomesTheSquaresPicture() {
        val activity = openSquare(pickedImage())
        activity.findViewById<Button>(R.id.button_crop_square)!!.performClick()
        // The crop button must start CropActivity, with a type extra that tells the crop screen to
        // return its rectangle.
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals("com.beldetra.ninecut.core.ui.common.activity.CropActivity", crop.component!!.className)
        assertEquals("request_image_type_crop_from_square", crop.getStringExtra("type"))
        // The crop screen hands back its file and the rectangle of the right, blue half.
        val cropped = Intent().putExtra("path", Uri.parse(pickedImage()).path)
            .putExtra("left", 100).putExtra("top", 0).putExtra("right", 100).putExtra("bottom", 100)
        // As in the crop screen's own result, right and bottom carry the crop's width and height,
        // not edge coordinates. The extras therefore describe a 100x100 crop starting at x = 100.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped)
        // The new square appears only after the result is handled, so the test waits for a bitmap
        // 100 wide. The 200-wide square shown before does not match.
        val square = awaitSquare(activity, 100)
        assertEquals(100, square.width)
        // Every pixel of the cropped region is blue.
        assertEquals(Color.BLUE, square.getPixel(10, 50))
    }

    /** The red/blue picture as a camera writes it: a JPEG stored 200x100 with an EXIF turn. */
    private fun cameraPhoto(orientation: Int): String {
        // Swaps ".png" for, say, "6.jpg", so each orientation gets its own file next to
        // picked.png.
        val file = File(Uri.parse(pickedImage()).path!!.replace(".png", "$orientation.jpg"))
        // Re-decodes the PNG that pickedImage wrote and stores it as a JPEG. JPEG shifts colours a
        // little, which is why isRed and isBlue use thresholds.
        file.outputStream().use { BitmapFactory.decodeFile(File(app.cacheDir, "picked.png").path).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Only the EXIF orientation tag is written. The pixels stay 200x100 and unturned, so the
        // editor has to apply the turn itself.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation") }.saveAttributes()
        return Uri.fromFile(file).toString()
    }

    /**
     * The thresholds absorb JPEG colour drift: a pure red pixel decoded as, say, (250, 4, 3) still
     * counts as red.
     */
    private fun isRed(color: Int) = Color.red(color) > 200 && Color.blue(color) < 60
    private fun isBlue(color: Int) = Color.blue(color) > 200 && Color.red(color) < 60

    /**
     * Runs at most 300 rounds. Each round advances the main looper by 20 ms and sleeps 10 ms of
     * real time for background work, about 3 s in all. It returns the first square whose width
     * matches and throws if none does.
     */
    private fun awaitSquare(activity: Activity, width: Int): Bitmap {
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            square(activity)?.takeIf { it.width == width }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no square of width $width")
    }

    @Test
    fun cameraPhotoIsSquaredUprightAndCroppedAtOneToOneOnTheCropScreen() {
        // Orientation 6 turns the picture right (red on top), 8 turns it left (red at the bottom).
        for ((orientation, redOnTop) in listOf(6 to true, 8 to false)) {
            val activity = openSquare(cameraPhoto(orientation))
            // The upright square is read straight after setup, without waiting.
            val upright = square(activity)!!
            // Turned, the picture is 100x200, and squaring it keeps width 200.
            assertEquals(200, upright.width)
            // (100,30) lies near the top of the upright picture and (100,170) near its bottom.
            // With orientation 6 these are red and blue, with 8 the reverse.
            assertEquals(redOnTop, isRed(upright.getPixel(100, 30)))
            assertEquals(redOnTop, isBlue(upright.getPixel(100, 170)))

            activity.findViewById<Button>(R.id.button_crop_square)!!.performClick()
            val cropIntent = shadowOf(activity).nextStartedActivity
            // The crop screen is built from the intent SquareActivity started, so it gets the same
            // path and type extras.
            val crop = Robolectric.buildActivity(CropActivity::class.java, cropIntent).setup().get()
            val frame = crop.findViewById<CropImageView>(R.id.crop_image_view)!!
            // Waits until the crop view reports a crop rectangle of positive width, meaning its
            // picture has loaded. After 300 rounds the loop ends without failing.
            for (i in 0 until 300) {
                if (frame.cropRect?.width() ?: 0 > 0) break
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
            val ratios = crop.findViewById<RecyclerView>(R.id.ratio_recycler_view)!!
            // Position of the "1:1" entry in the ratio list, which matches the list's adapter
            // order.
            val oneToOne = RatioRepository.getRatios().indexOfFirst { it.title == "1:1" }
            // Measuring and laying out the list 4000 pixels wide without a window lets it bind
            // view holders, so the holder for the 1:1 position exists.
            ratios.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
            ratios.layout(0, 0, 4000, ratios.measuredHeight)
            ratios.findViewHolderForAdapterPosition(oneToOne)!!.itemView.performClick()
            // Moves the clock four seconds, past the crop screen's guard against fast repeat taps,
            // so Done is not ignored.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
            crop.findViewById<Button>(R.id.done_button)!!.performClick()
            val result = shadowOf(crop).resultIntent
            // The crop file exactly as the crop screen wrote it, kept to compare against what the
            // square shows.
            val shown = BitmapFactory.decodeFile(result.getStringExtra("path"))
            shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, result)

            // The upright 100x200 picture cropped 1:1 about its middle: red and blue halves, as shown.
            val cropped = awaitSquare(activity, result.getIntExtra("right", 0))
            assertEquals(cropped.width, cropped.height)
            // A 1:1 crop of the 100x200 upright picture is at most 100 wide. The lower bound
            // allows the crop frame's rounding.
            assertTrue(cropped.width in 90..100)
            // Samples rows at one fifth and four fifths of the height, one in each colour band.
            for (y in listOf(cropped.height / 5, cropped.height * 4 / 5)) {
                val top = y < cropped.height / 2
                // The square shows the crop file's colours at the same spot.
                assertEquals(isRed(shown.getPixel(shown.width / 2, y)), isRed(cropped.getPixel(cropped.width / 2, y)))
                assertEquals(redOnTop == top, isRed(cropped.getPixel(cropped.width / 2, y)))
                assertEquals(redOnTop != top, isBlue(cropped.getPixel(cropped.width / 2, y)))
            }
        }
    }

    @Test
    fun saveWritesTheSquareAndTheResultScreenShowsAndSharesIt() {
        val activity = openSquare(pickedImage())
        // Done saves the square and starts the result screen with the saved URI in the "path"
        // extra.
        activity.findViewById<android.view.View>(R.id.button_done_square)!!.performClick()
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(SquareResultActivity::class.java.name, result.component!!.className)
        val saved = Uri.parse(result.getStringExtra("path"))
        // The first insert returns .../1, so the save went through firstPicture into pictures.
        assertEquals(firstPicture, saved)
        // Reads the saved bytes back through the supplier registered in setUp.
        val picture = app.contentResolver.openInputStream(saved)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(200, picture.width)
        assertEquals(200, picture.height)
        // The saved square keeps the picture's red left half and blue right half at row 100.
        assertTrue(Color.red(picture.getPixel(50, 100)) > 200 && Color.blue(picture.getPixel(150, 100)) > 200)

        val screen = Robolectric.buildActivity(SquareResultActivity::class.java, result).setup().get()
        val shown = screen.findViewById<ImageView>(R.id.image_view)!!
        // The result screen loads its picture after setup, so the test polls up to 100 times, 20
        // ms apart, for a drawable.
        for (i in 0 until 100) {
            if (shown.drawable != null) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertNotNull(shown.drawable)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        screen.findViewById<Button>(R.id.share_button)!!.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        // Share goes through a chooser. The inner send intent must carry the saved URI as its
        // stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(saved, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun resultScreenGoesHome() {
        // The type extra "Square" and a content path are what the result screen is opened with.
        // The path is not read before Back is tapped here.
        val intent = Intent(app, SquareResultActivity::class.java).putExtra("path", "content://media/x/1").putExtra("type", "Square")
        val screen = Robolectric.buildActivity(SquareResultActivity::class.java, intent).setup().get()
        screen.findViewById<Button>(R.id.back_button)!!.performClick()
        // Back asks first. Its primary button leads home, which starts MainActivity and finishes
        // the result screen.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_primary_button)!!.performClick()
        assertEquals("com.beldetra.ninecut.core.ui.common.activity.MainActivity", shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun unreadablePathLeavesTheSquareEmpty() {
        // The file does not exist, so no bitmap can be decoded and the square view is left without
        // a drawable.
        val activity = openSquare(Uri.fromFile(File(app.cacheDir, "missing.jpg")).toString())
        assertNull(square(activity))
    }
}
