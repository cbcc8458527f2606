package com.beldetra.collage

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.collage.ui.activity.CollageActivity
import com.beldetra.ninecut.core.ui.common.activity.CropActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareResultActivity
import org.junit.Assert.assertEquals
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageActivityTest {
    /** The gallery (MediaStore's provider); what it is given to write lands in [pictures]. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/jpeg"
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Collects the bytes of whatever the activity writes to saved; the save test decodes them as
     * the collage.
     */
    private val pictures = ByteArrayOutputStream()
    private val saved = Uri.parse("content://media/external_primary/images/media/1")
    /**
     * Pictures take these colours in turn, so with nine pictures p4 and p8 are red again.
     */
    private val colours = listOf(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW)

    @Before
    fun setUp() {
        // Under the "media" authority, MediaStore uris resolve to Gallery instead of a real
        // provider.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // Opening an output stream for saved now yields pictures.
        shadowOf(app.contentResolver).registerOutputStream(saved, pictures)
    }

    /** A picture of one colour written to a PNG file; its uri as the home screen hands it on. */
    private fun picture(name: String, colour: Int, w: Int = 120, h: Int = 80): String {
        // The file is named after the picture, so a second call with the same name overwrites it.
        val file = File(app.cacheDir, "$name.png")
        file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file).toString()
    }

    /**
     * Up to 300 rounds, each moving the main looper 20 ms ahead and sleeping 10 ms so background
     * threads can finish; the first non-null value wins. fail throws, so the last line is never
     * reached and only lets the function return T.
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

    /** The collage as MainActivity opens it, once its pictures are in their cells. */
    private fun open(count: Int): CollageActivity {
        val uris = ArrayList((0 until count).map { picture("p$it", colours[it % colours.size]) })
        val intent = Intent(app, CollageActivity::class.java).putStringArrayListExtra("KEY_DATA_RESULT", uris)
        val activity = Robolectric.buildActivity(CollageActivity::class.java, intent).setup().get()
        // The collage must hold every picture and be laid out (width above 0) before tests measure
        // or tap it.
        await { activity.binding.collageView.takeIf { it.countCurrentGridsInNsView == count && it.width > 0 } }
        // Two more seconds of looper time let the work posted during loading settle.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return activity
    }

    private fun click(list: RecyclerView, position: Int) {
        // Scrolling then measuring 4000 wide (height at most 400) lays out the target row;
        // findViewHolderForAdapterPosition is null and !! throws if it still is not bound.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 4000, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * In these tests position 0 opens layouts, 1 ratios, 2 spacing, 3 background, 4 filters, 5
     * text and 6 stickers.
     */
    private fun menu(activity: CollageActivity, position: Int) = click(activity.binding.recyclerViewTools, position)

    /**
     * The view must already have a size; a zero width or height makes createBitmap throw.
     */
    private fun shot(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * Depth-first search returning the first view of the type in child order, or null.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? =
        if (type.isInstance(root)) type.cast(root)
        else (0 until ((root as? android.view.ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { find((root as android.view.ViewGroup).getChildAt(it), type) }

    private fun tap(view: View, x: Float, y: Float) {
        // Only an up event is sent, at the given point and with zero times; the collage treats it
        // as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun unreadablePictureIsSkippedWithoutACrash() {
        // The second uri names a file that is never written, so it cannot be read.
        val uris = arrayListOf(picture("p0", Color.RED), Uri.fromFile(File(app.cacheDir, "gone.png")).toString())
        val intent = Intent(app, CollageActivity::class.java).putStringArrayListExtra("KEY_DATA_RESULT", uris)
        val activity = Robolectric.buildActivity(CollageActivity::class.java, intent).setup().get()
        // Loading goes on past it to the background set-up.
        await { activity.binding.backgroundView.takeIf { it.layerType == View.LAYER_TYPE_SOFTWARE } }
    }

    @Test
    fun savedCollageHoldsEachPictureInItsCellAndOpensTheSquareResult() {
        val activity = open(2)
        val b = activity.binding
        // A portrait ratio: the collage is as high as its holder allows.
        menu(activity, 1)
        // The position is counted among the ratios whose titles contain a colon.
        click(b.recyclerViewRatio, repository.RatioRepository.getRatios().filter { it.title.contains(":") }.indexOfFirst { it.title == "4:5" })
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        b.btnSave.performClick()
        // Saving writes the collage and then starts the result screen, so waiting for the started
        // intent also waits for the write.
        val result = await { shadowOf(activity).nextStartedActivity }
        assertEquals(SquareResultActivity::class.java.name, result.component!!.className)
        assertEquals("Collage", result.getStringExtra("type"))
        // The path extra is the uri Gallery's insert returned.
        assertEquals(saved, Uri.parse(result.getStringExtra("path")))
        val collage = BitmapFactory.decodeByteArray(pictures.toByteArray(), 0, pictures.size())
        val frame = b.constraintLayoutWrapperCollageView
        assertEquals(frame.width, collage.width)
        assertEquals(frame.height, collage.height)
        // 4 by 5 gives 0.8, checked to within 0.01.
        assertEquals(4f / 5f, collage.width.toFloat() / collage.height, 0.01f)
        // The first layout for two stacks them: the first picture on top, the second below.
        val grid = b.collageView
        // Maps fractions of the grid onto the saved image, whose size equals the frame, by adding
        // the grid's offset in the frame; with left 40 and width 400, fx 0.5 gives x 240.
        fun at(fx: Float, fy: Float) = collage.getPixel(grid.left + (grid.width * fx).toInt(), grid.top + (grid.height * fy).toInt())
        // Thresholds instead of exact colours allow for scaling and blending in the saved image.
        assertTrue(Color.red(at(0.5f, 0.25f)) > 200 && Color.blue(at(0.5f, 0.25f)) < 60)
        assertTrue(Color.blue(at(0.5f, 0.75f)) > 200 && Color.red(at(0.5f, 0.75f)) < 60)
    }

    @Test
    fun chosenLayoutAndRatioShapeTheCollage() {
        val activity = open(2)
        val b = activity.binding
        menu(activity, 0)
        assertEquals(View.VISIBLE, b.recyclerViewCollage.visibility)
        click(b.recyclerViewCollage, 1)
        // Layout list position 1 and getLayouts(2)[1] name the same layout for two pictures.
        val second = u6.CollageLayoutProvider.getLayouts(2)[1]
        assertEquals(second.getAreas(), b.collageView.nsLayout.getAreas())
        assertEquals(2, b.collageView.countCurrentGridsInNsView)

        activity.onBackPressed()
        menu(activity, 1)
        click(b.recyclerViewRatio, repository.RatioRepository.getRatios().filter { it.title.contains(":") }.indexOfFirst { it.title == "16:9" })
        val params = b.collageContainer.layoutParams
        // 16 by 9 is about 1.78.
        assertEquals(16f / 9f, params.width.toFloat() / params.height, 0.01f)
    }

    @Test
    fun spacingCornersAndPaddingReachTheCollage() {
        val activity = open(2)
        val b = activity.binding
        menu(activity, 2)
        assertEquals(View.VISIBLE, b.linearLayoutPadding.visibility)
        // Setting a slider value fires its change listener, just as a drag would.
        b.sliderPadding.value = 40f
        b.sliderCornerRadius.value = 20f
        b.sliderViewPadding.value = 12f
        assertEquals(40f, b.collageView.collagePadding)
        assertEquals(20f, b.collageView.collageRadian)
        // The view padding arrives as whole pixels on the collage view itself.
        assertEquals(12, b.collageView.paddingLeft)
        assertEquals("40", b.tvCollagePadding.text.toString())
        // The gap between the two cells and the margin are left clear.
        val shot = shot(b.collageView)
        // The middle row is the gap between the two stacked cells, and x 5 lies in the 12-pixel
        // margin; both stay transparent.
        assertEquals(0, Color.alpha(shot.getPixel(shot.width / 2, shot.height / 2)))
        assertEquals(0, Color.alpha(shot.getPixel(5, shot.height / 4)))
        assertEquals(Color.RED, shot.getPixel(shot.width / 2, shot.height / 4))
    }

    @Test
    fun backgroundTakesColourGradientPatternAndBlur() {
        val activity = open(2)
        val b = activity.binding
        val bg = b.backgroundView
        menu(activity, 3)
        click(b.rvBackgroundMenu, 0)
        click(b.recyclerBgColor, 3)
        // Colour position 3 is expected to be red.
        assertEquals(Color.RED, shot(bg).getPixel(5, 5))

        activity.onBackPressed()
        click(b.rvBackgroundMenu, 1)
        click(b.rvGradient, 0)
        val gradient = shot(bg)
        // The same column near the top and near the bottom must differ for a gradient.
        assertTrue(gradient.getPixel(5, 2) != gradient.getPixel(5, gradient.height - 3))

        activity.onBackPressed()
        click(b.rvBackgroundMenu, 2)
        click(b.rvPattern, 1)
        // The checks pattern: dark blue top left, light blue top right, sharp at the edge.
        val pattern = await { shot(bg).takeIf { it.getPixel(5, 5) == Color.rgb(25, 118, 210) } }
        assertEquals(Color.rgb(187, 222, 251), pattern.getPixel(pattern.width - 5, 5))
        // Two pixels left of the middle, where the two tiles meet.
        val edge = pattern.width / 2 - 2

        b.sliderBgBlur.value = 20f
        val blurred = await { shot(bg).takeIf { it.getPixel(edge, 5) != pattern.getPixel(edge, 5) } }
        val mixed = Color.red(blurred.getPixel(edge, 5))
        // Blur mixes the two tile colours, so the red channel must lie strictly between 25 and
        // 187, that is 26 to 186.
        assertTrue(mixed in 26..186)
    }

    @Test
    fun pickedPictureBecomesTheBackgroundAndACancelledPickChangesNothing() {
        val activity = open(2)
        val b = activity.binding
        menu(activity, 3)
        click(b.rvBackgroundMenu, 3)
        b.btnPickBackgroundImage.performClick()
        // A cancelled pick leaves no picker fragment and keeps the white background.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("image_picker_fragment"))
        assertEquals(Color.WHITE, shot(b.backgroundView).getPixel(5, 5))

        b.btnPickBackgroundImage.performClick()
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse(picture("bg", Color.GREEN))))
        await { shot(b.backgroundView).takeIf { it.getPixel(5, 5) == Color.GREEN } }
    }

    @Test
    fun textAndStickerLieOverTheCollage() {
        val activity = open(2)
        val b = activity.binding
        menu(activity, 5)
        val dialog = ShadowDialog.getLatestDialog()
        // The first EditText and first Button in the dialog's view tree are the text field and its
        // confirm button.
        find(dialog.window!!.decorView, EditText::class.java)!!.setText("Hello")
        find(dialog.window!!.decorView, Button::class.java)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The text is the first child over the collage; the sticker added later becomes the
        // second.
        val text = b.stickerContainer.getChildAt(0) as x7.BubbleTextView
        assertEquals("Hello", text.getmStr())
        assertEquals(View.VISIBLE, b.linearTextLayout.visibility)

        activity.onBackPressed()
        activity.onBackPressed()
        menu(activity, 6)
        ShadowLooper.idleMainLooper()
        val stickers = activity.supportFragmentManager.findFragmentByTag("sticker_info_fragment")!!.view as RecyclerView
        click(stickers, 0)
        val sticker = b.stickerContainer.getChildAt(1) as x7.StickerView
        assertTrue(sticker.inEdit)
        assertEquals(2, b.stickerContainer.childCount)
    }

    @Test
    fun croppedPictureReplacesTheChosenCell() {
        val activity = open(2)
        val b = activity.binding
        // A quarter of the height down hits the first, red cell.
        tap(b.collageView, b.collageView.width / 2f, b.collageView.height / 4f)
        assertEquals(View.VISIBLE, b.linearRcvToolsCollageHolder.visibility)
        // Two pictures: no Delete, so the tools are Replace, Crop, Filter...
        click(b.menuRecycler, 1)
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals(CropActivity::class.java.name, crop.component!!.className)
        assertEquals("request_image_type_crop_from_collage", crop.getStringExtra("type"))
        // The crop screen gets a file path that already exists on disk.
        assertTrue(File(crop.getStringExtra("path")!!).exists())

        // A cancelled crop leaves the cell; a crop handed back takes its place.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(Color.RED, shot(b.collageView).getPixel(b.collageView.width / 2, b.collageView.height / 4))
        // The crop result hands back a plain file path, not a uri string.
        val cropped = Uri.parse(picture("cropped", Color.GREEN)).path
        click(b.menuRecycler, 1)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("path", cropped))
        // nsGrid is the selected cell; the wait ends once it holds the cropped picture.
        await { b.collageView.nsGrid?.path?.takeIf { it == cropped } }
        val shot = shot(b.collageView)
        assertEquals(Color.GREEN, shot.getPixel(shot.width / 2, shot.height / 4))
        // The other cell keeps its blue picture.
        assertEquals(Color.BLUE, shot.getPixel(shot.width / 2, shot.height * 3 / 4))
    }

    @Test
    fun chosenFilterTurnsEveryPictureGrey() {
        val activity = open(2)
        val b = activity.binding
        menu(activity, 4)
        click(b.recyclerViewFilter, sd.FilterSettings.filterList().indexOfFirst { it.filterName == "Mono" })
        val shot = shot(b.collageView)
        for (y in listOf(shot.height / 4, shot.height * 3 / 4)) {
            val p = shot.getPixel(shot.width / 2, y)
            // Grey means equal red, green and blue channels.
            assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p))
        }
        // Mono is not "None", so its strength slider stays visible.
        assertEquals(View.VISIBLE, b.linearSliderIntensityHolder.visibility)
    }

    @Test
    fun cellFilterTurnsOnlyTheChosenPictureGrey() {
        val activity = open(2)
        val b = activity.binding
        // Three quarters of the height down selects the second, blue cell.
        tap(b.collageView, b.collageView.width / 2f, b.collageView.height * 3 / 4f)
        // Position 2 is Filter in the cell tools for two pictures.
        click(b.menuRecycler, 2)
        val panel = await { activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") as ee.ImageFilterFragment? }
        click(panel.binding.filtersRv, sd.FilterSettings.filterList().indexOfFirst { it.filterName == "Mono" })
        // Done filters on the fragment's worker, and the host then removes the panel, hence the
        // wait for the tag to vanish.
        panel.binding.ivToolbarDone.performClick()
        await { true.takeIf { activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") == null } }
        val shot = shot(b.collageView)
        val grey = shot.getPixel(shot.width / 2, shot.height * 3 / 4)
        // Equal red and blue above 0 means the blue picture became a non-black grey.
        assertTrue(Color.red(grey) == Color.blue(grey) && Color.blue(grey) > 0)
        assertEquals(Color.RED, shot.getPixel(shot.width / 2, shot.height / 4))
        // Only the second cell records the Mono filter.
        assertEquals("Mono", b.collageView.nsGrids[1].filterModel.filterName)
    }

    @Test
    fun ninePicturesFillNineCellsInReadingOrder() {
        val b = open(9).binding
        val cells = b.collageView.nsGrids
        assertEquals(9, cells.size)
        // Cells hold p0 to p8 in the order the uris were passed.
        assertEquals((0 until 9).map { Uri.fromFile(File(app.cacheDir, "p$it.png")).toString() }, cells.map { it.path })
    }
}
