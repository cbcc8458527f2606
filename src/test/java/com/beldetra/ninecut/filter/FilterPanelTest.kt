/*
 * Drives the image filter panel inside a bare host activity under Robolectric and checks both what
 * the panel shows and the pixels it hands back. Each UI test opens the fragment with a source
 * bitmap, a starting filter and a listener that records apply, dismiss and save-start calls into
 * the test's fields. done() clears the last result, taps the toolbar's done button and pumps the
 * main looper until the listener fires from the filter worker. The last test skips the UI and
 * feeds single pixel rows straight to the native filter engine, one rule string per listed filter.
 */
package com.beldetra.ninecut.filter

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import ee.ImageFilterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.wysaid.nativePort.CGENativeLibrary
import qd.FilterListener
import sd.FilterSettings
import zd.Filter
import kotlin.math.abs

/** A screen that hosts the filter panel the way Filter, Grid and Panorama do. */
class FilterHostActivity : AppCompatActivity() {
    /**
     * setTheme comes before super.onCreate so the app's theme is the one in force when AppCompat
     * sets up the window and the panel inflates its views. The bare FrameLayout gets CONTAINER as
     * its id so openPanel can add the fragment into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    /**
     * View id of the host's only child; openPanel adds the fragment under it.
     */
    companion object { const val CONTAINER = 0x0f11e5 }
}

@RunWith(RobolectricTestRunner::class)
class FilterPanelTest {
    /**
     * Last bitmap and filter passed to onApply; done() resets it to null so each wait sees only
     * the new result.
     */
    private var applied: Pair<Bitmap, Filter>? = null
    private var dismissed = false
    /**
     * Counts onSaveStarted calls, so a test can check that one done tap starts exactly one save.
     */
    private var saveStarted = 0

    private val listener = object : FilterListener {
        override fun onDismiss() { dismissed = true }
        override fun onApply(bitmap: Bitmap, filter: Filter) { applied = bitmap to filter }
        override fun onSaveStarted() { saveStarted++ }
    }

    /**
     * Gradient with different red, green and blue at most pixels, so a filter's effect shows per
     * channel. With the defaults all channels stay in 0..255: red runs 0 to 230, green 40 to 220,
     * blue 220 down to 82. Pixel (20, 5) is (200, 100, 100) and (2, 5) is (20, 100, 208).
     */
    private fun picture(w: Int = 24, h: Int = 16): Bitmap {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (x in 0 until w) for (y in 0 until h) bitmap.setPixel(x, y, Color.rgb(x * 10, 40 + y * 12, 220 - x * 6))
        return bitmap
    }

    /**
     * Builds and resumes a fresh host on each call and gives the fragment its bitmap, filter and
     * listener before the transaction, so they are in place when the fragment creates its views.
     * commitNow makes the binding usable as soon as this returns.
     */
    private fun openPanel(source: Bitmap, filter: Filter = FilterSettings.defaultFilter()): ImageFilterFragment {
        val activity = Robolectric.buildActivity(FilterHostActivity::class.java).setup().get()
        val fragment = ImageFilterFragment.newInstance()
        fragment.setBitmap(source)
        fragment.setFilter(filter)
        fragment.setListener(listener)
        activity.supportFragmentManager.beginTransaction()
            .add(FilterHostActivity.CONTAINER, fragment, "image_filter_fragment").commitNow()
        return fragment
    }

    /**
     * A RecyclerView has no view holders until it is measured and laid out; scrolling first and
     * laying out 4000 px wide brings the wanted position on screen, so
     * findViewHolderForAdapterPosition finds it and the click reaches the item's own listener.
     */
    private fun clickItem(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 4000, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Taps done and waits for the panel to hand back the full-size picture. */
    private fun done(fragment: ImageFilterFragment): Pair<Bitmap, Filter> {
        // Cleared first, or a result from an earlier done tap would satisfy the wait at once.
        applied = null
        fragment.binding.ivToolbarDone.performClick()
        return awaitMain { applied }
    }

    /**
     * Results come back from a worker and need the main looper to run, so each round runs what is
     * queued there and then checks get(). 300 rounds with 10 ms sleeps allow about three seconds
     * before failing.
     */
    private fun <T> awaitMain(get: () -> T?): T {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(10)
        }
        // fail throws, so the throw after it only lets the function end with type T.
        fail("nothing came back from the filter worker")
        throw IllegalStateException()
    }

    private fun channels(c: Int) = intArrayOf(Color.red(c), Color.green(c), Color.blue(c))

    /**
     * Passes when actual is within tolerance of expected in either direction; the default of 2
     * leaves room for rounding between float maths and 8-bit channels.
     */
    private fun assertNear(expected: Int, actual: Int, tolerance: Int = 2) =
        assertTrue("expected $expected, was $actual", abs(expected - actual) <= tolerance)

    /**
     * Mono is picked by its position in the filter list, so the test follows the list's order.
     * Luma at x = 20: the source (200, 100, 100) gives 0.299*200 + 0.587*100 + 0.114*100 = 129.9,
     * so grey 130 within 2. At x = 2, (20, 100, 208) gives about 88.
     */
    @Test
    fun choosingAFilterAndItsStrengthChangesThePictureHandedBack() {
        val source = picture()
        val fragment = openPanel(source)
        // With the default filter the strength slider is hidden; picking Mono shows it.
        assertEquals(View.GONE, fragment.binding.linearSliderIntensityHolder.visibility)
        val names = FilterSettings.filterList().map { it.filterName }
        clickItem(fragment.binding.filtersRv, names.indexOf("Mono"))
        assertEquals(View.VISIBLE, fragment.binding.linearSliderIntensityHolder.visibility)

        // The preview shows the filter.
        val preview = awaitMain {
            (fragment.binding.imagePreview.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
                ?.takeIf { Color.red(it.getPixel(20, 3)) == Color.blue(it.getPixel(20, 3)) }
        }
        // The wait above took the preview only once pixel (20, 3), red 200 and blue 100 in the
        // source, had equal red and blue, which marks Mono as drawn. The preview keeps the source
        // width.
        assertEquals(source.width, preview.width)

        val (full, filter) = done(fragment)
        // One done tap has started exactly one save.
        assertEquals(1, saveStarted)
        assertEquals("Mono", filter.filterName)
        assertEquals(source.width to source.height, full.width to full.height)
        val greys = IntArray(2)
        for ((i, x) in listOf(2, 20).withIndex()) {
            val (r, g, b) = channels(full.getPixel(x, 5)).toList()
            assertTrue(r == g && g == b)
            val (sr, sg, sb) = channels(source.getPixel(x, 5)).toList()
            assertNear(Math.round(0.299f * sr + 0.587f * sg + 0.114f * sb), r)
            greys[i] = r
        }

        // Half strength lands halfway between the picture and the full filter.
        fragment.binding.sliderFilterIntensity.value = 50f
        // Slider value 50 is shown as 50 and handed back as intensity 0.5, so the slider works in
        // percent of the filter strength.
        assertEquals("50", fragment.binding.tvRightIntensitySlider.text.toString())
        val (half, halfFilter) = done(fragment)
        assertEquals(0.5f, halfFilter.intensity, 0.001f)
        val sourceRed = Color.red(source.getPixel(20, 5))
        // At x = 20 the source red is 200 and Mono gives about 130, so half strength should give
        // (200 + 130) / 2 = 165. Blue mixes 100 with 130 to about 115, so the pixel is no longer
        // grey.
        assertNear((sourceRed + greys[1]) / 2, Color.red(half.getPixel(20, 5)))
        assertTrue(Color.red(half.getPixel(20, 5)) != Color.blue(half.getPixel(20, 5)))

        // Opened again with the filter it handed back, the panel starts from it.
        val reopened = openPanel(source, halfFilter)
        // The reopened panel puts the handed-back intensity onto its slider, and its output at
        // (20, 5) matches the half-strength result.
        assertEquals(50f, reopened.binding.sliderFilterIntensity.value, 0f)
        assertEquals(Color.red(half.getPixel(20, 5)), Color.red(done(reopened).first.getPixel(20, 5)))
    }

    /**
     * The default filter with no adjustment must return an exact copy, checked at every pixel
     * rather than within a tolerance.
     */
    @Test
    fun noFilterLeavesPixelsAloneAndAdjustmentsResetToIt() {
        val source = picture()
        val fragment = openPanel(source)
        val untouched = done(fragment).first
        for (x in 0 until source.width) for (y in 0 until source.height) assertEquals(source.getPixel(x, y), untouched.getPixel(x, y))

        // Adjust tab, Brightness: the slider brightens the picture; Reset brings it back.
        fragment.binding.llBtnAdjust.performClick()
        // The Adjust tab swaps the filter menu out for the adjust menu.
        assertEquals(View.VISIBLE, fragment.binding.linearAdjustMenuHolder.visibility)
        assertEquals(View.GONE, fragment.binding.linearFilterMenuHolder.visibility)
        clickItem(fragment.binding.rcvAdjustMenu, 0)
        assertEquals(View.VISIBLE, fragment.binding.linearSliderBrightnessHolder.visibility)
        fragment.binding.sliderBrightnessAdjust.value = 20f
        val brighter = done(fragment).first
        // The test expects slider 20 to add 51, which is 20 % of 255. Source green at (3, 3) is 40
        // + 3*12 = 76, so about 127 is expected.
        assertNear(Color.green(source.getPixel(3, 3)) + 51, Color.green(brighter.getPixel(3, 3)))
        // Position 5 of the adjust menu is Reset; it also hides the brightness slider.
        clickItem(fragment.binding.rcvAdjustMenu, 5)
        assertEquals(View.GONE, fragment.binding.linearSliderBrightnessHolder.visibility)
        assertEquals(source.getPixel(3, 3), done(fragment).first.getPixel(3, 3))

        // Back reaches the listener's onDismiss.
        fragment.binding.ivToolbarBack.performClick()
        assertTrue(dismissed)
    }

    /** One row of pixels through the engine; returns the channels of each. */
    private fun run(rule: String, vararg colors: Int, intensity: Float = 1f): List<IntArray> {
        // Builds a bitmap one pixel high with one pixel per colour and runs it through the native
        // engine with the rule string and strength, bypassing the fragment and its worker.
        val bitmap = Bitmap.createBitmap(colors.size, 1, Bitmap.Config.ARGB_8888)
        colors.forEachIndexed { x, c -> bitmap.setPixel(x, 0, c) }
        val out = CGENativeLibrary.filterImage_MultipleEffects(bitmap, rule, intensity)
        return colors.indices.map { channels(out.getPixel(it, 0)) }
    }

    /**
     * Each filter is checked on black, white and mid = (180, 120, 60) by the direction of change
     * its name implies, not by exact values. Crisp is checked on a step from GRAY (136) to LTGRAY
     * (204): sharpening should push the dark side of the edge below 136 and the light side above
     * 204. A name with no branch fails, so a new filter in the list needs an expectation here.
     */
    @Test
    fun eachFilterOfTheListChangesPixelsAsItsNameSays() {
        val mid = Color.rgb(180, 120, 60)
        for (filter in FilterSettings.filterList()) {
            // Destructured in input order: pixel 0 is black, 1 white, 2 mid.
            val (black, white, colour) = run(filter.filter, Color.BLACK, Color.WHITE, mid)
            val (r, g, b) = colour.toList()
            val name = filter.filterName
            when (name) {
                "None" -> assertTrue(colour.contentEquals(intArrayOf(180, 120, 60)) && black[0] == 0 && white[0] == 255)
                "Vivid" -> assertTrue(name, r - b > 120)
                "Warm" -> assertTrue(name, r > 180 && b < 60)
                "Cool" -> assertTrue(name, r < 180 && b > 60)
                "Mono" -> assertTrue(name, r == g && g == b)
                // Above mid grey, so the added contrast lifts it above plain Mono.
                "Noir" -> assertTrue(name, r == g && g == b && r > run("@adjust saturation 0", mid)[0][0])
                "Sepia" -> assertTrue(name, r > g && g > b)
                "Fade", "Matte" -> assertTrue(name, black[0] > 0 && white[0] < 255)
                "Bright" -> assertTrue(name, r > 180 && g > 120 && black[0] > 0)
                "Dream" -> assertTrue(name, g > r || b > g)
                "Crisp" -> {
                    val edge = run(filter.filter, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY)
                    assertTrue(name, edge[1][0] < Color.red(Color.GRAY) && edge[2][0] > Color.red(Color.LTGRAY))
                }
                else -> fail("no expectation for filter $name")
            }
        }
        // Strength 0 leaves the picture as it was.
        assertTrue(run("@adjust saturation 0 @curve RGB(0,40)(255,200)", mid, intensity = 0f)[0].contentEquals(intArrayOf(180, 120, 60)))
    }
}
