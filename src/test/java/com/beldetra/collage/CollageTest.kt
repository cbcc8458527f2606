/*
 * Checks the collage layouts and the view that draws them. Every layout for two to nine pictures
 * must tile the unit frame, and the areas come in a fixed order. A two-picture layout drawn at 200
 * x 200 must fill its cells, leave its gap clear and select a cell by touch.
 */
package com.beldetra.collage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.MotionEvent
import grid.NsGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import u6.CollageLayoutProvider

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageTest {
    /**
     * Tolerance for edge comparisons, so float rounding in fractions such as thirds does not fail
     * a layout.
     */
    private val eps = 1e-4f

    @Test
    fun everyLayoutOnOfferForTwoToNinePicturesTilesTheFrameWithOneAreaPerPicture() {
        for (pictures in 2..9) {
            val layouts = CollageLayoutProvider.getLayouts(pictures)
            assertTrue("no layout for $pictures pictures", layouts.isNotEmpty())
            for (layout in layouts) {
                val areas = layout.getAreas()
                assertEquals(pictures, areas.size)
                var covered = 0f
                for ((i, a) in areas.withIndex()) {
                    assertTrue(a.left >= -eps && a.top >= -eps && a.right <= 1 + eps && a.bottom <= 1 + eps)
                    assertTrue(a.width() > 0 && a.height() > 0)
                    covered += a.width() * a.height()
                    // drop(i + 1) compares each pair only once.
                    for (b in areas.drop(i + 1)) assertTrue("$a overlaps $b", !overlaps(a, b))
                }
                // Every area lies inside the frame and no two overlap, so a total of 1 means no
                // hole is left. For example, two halves give 0.5 + 0.5.
                assertEquals(1f, covered, 1e-3f)
            }
        }
        // Every layout of the sets for five and for eight pictures is on offer.
        assertEquals(17, CollageLayoutProvider.getLayouts(5).size)
        assertEquals(11, CollageLayoutProvider.getLayouts(8).size)
    }

    @Test
    fun picturesLandInReadingOrder() {
        // The first layout for two pictures stacks them; the first for four is a 2 x 2 grid.
        assertEquals(listOf(RectF(0f, 0f, 1f, 0.5f), RectF(0f, 0.5f, 1f, 1f)), CollageLayoutProvider.getLayouts(2)[0].getAreas())
        assertEquals(
            listOf(RectF(0f, 0f, 0.5f, 0.5f), RectF(0.5f, 0f, 1f, 0.5f), RectF(0f, 0.5f, 0.5f, 1f), RectF(0.5f, 0.5f, 1f, 1f)),
            CollageLayoutProvider.getLayouts(4)[0].getAreas()
        )
    }

    @Test
    fun eachPictureFillsItsCellWithTheGapBetweenCellsLeftClear() {
        val view = NsGridView(RuntimeEnvironment.getApplication())
        // Cells map frame fractions to pixels. The first two-picture layout splits the 200 px
        // height at y = 100 into a top cell and a bottom cell.
        view.layout(0, 0, 200, 200)
        view.nsLayout = CollageLayoutProvider.getLayouts(2)[0]
        view.collagePadding = 20f
        // Solid bitmaps, shaped unlike their cells, let a single pixel show which picture covers a
        // point.
        view.setBitmaps(listOf(solid(Color.RED, 30, 10), solid(Color.BLUE, 10, 30)), listOf("a.png", "b.png"))
        var selected = -1
        view.setOnNsSelectedListener { _, index -> selected = index }

        val shot = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        assertEquals(Color.RED, shot.getPixel(100, 50))
        assertEquals(Color.BLUE, shot.getPixel(100, 150))
        // (100, 100) lies on the shared edge, inside the 20 px padding, so nothing is painted
        // there and the pixel stays 0.
        assertEquals(0, shot.getPixel(100, 100))
        assertEquals(2, view.countCurrentGridsInNsView)

        // An up event at (100, 150) falls in the lower cell, index 1, whose path is the second one
        // given.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f, 150f, 0))
        assertEquals(1, selected)
        assertEquals("b.png", view.nsGrid!!.path)
    }

    private fun solid(color: Int, w: Int, h: Int) =
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Counts as overlap only when the rectangles share more than eps on both axes, so rectangles
     * that merely touch at an edge pass.
     */
    private fun overlaps(a: RectF, b: RectF) =
        a.left < b.right - eps && b.left < a.right - eps && a.top < b.bottom - eps && b.top < a.bottom - eps
}
