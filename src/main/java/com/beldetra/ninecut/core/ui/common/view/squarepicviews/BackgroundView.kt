/*
 * Paints a square picture's backdrop and an optional border on a View. onDraw takes one of two
 * paths chosen by useBgBitmap: it draws bgBitmap at the origin, or fills the whole canvas with
 * bgPaint, which carries a plain color, a LinearGradient or a hue filter. The color, gradient, hue
 * and opacity setters change the three Paints and the flag. The border is stroked over the result
 * whenever its width is above zero, and getters return the last gradient colors, orientations and
 * width.
 */
package com.beldetra.ninecut.core.ui.common.view.squarepicviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.beldetra.ninecutforinstagram.R
import me.AppConstants
import xh.AppLog
import ze.HueFilters

class BackgroundView(context: Context, set: AttributeSet?) : View(context, set) {
    private val bgPaint: Paint
    private val bgBitmapPaint: Paint
    private val borderPaint: Paint
    private var borderStrokeWidth = 0f
    private var bgBitmap: Bitmap
    /**
     * Chooses the onDraw path: true draws bgBitmap, false fills with bgPaint. Color, gradient and
     * hue setters clear it; resetBackground and a non-null setBackgroundBitmap set it.
     */
    private var useBgBitmap: Boolean

    /**
     * Last colors given to setGradient, kept only for the getters; null until a gradient is
     * applied.
     */
    private var bgColors: IntArray? = null
    private var borderColors: IntArray? = null
    private var bgOrientation: GradientDrawable.Orientation
    private var borderOrientation: GradientDrawable.Orientation
    private val rect: RectF

    init {
        bgBitmap = bitmapBlack
        rect = RectF()
        bgOrientation = GradientDrawable.Orientation.TOP_BOTTOM
        bgBitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
        borderOrientation = GradientDrawable.Orientation.TOP_BOTTOM
        useBgBitmap = true
        bgPaint = Paint(Paint.FILTER_BITMAP_FLAG)
        bgPaint.setColor(Color.parseColor("#FFFFFF"))
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * Falls back to an empty array, never null, when no background gradient has been set.
     */
    val bgGradientColorArray: IntArray
        get() = if (bgColors != null) bgColors!! else intArrayOf()

    val bgGradientOrientation: GradientDrawable.Orientation
        get() = bgOrientation

    val borderGradientColorArray: IntArray
        get() = if (borderColors != null) borderColors!! else intArrayOf()
    /**
     * Allocates a new CANVAS_SIZE by CANVAS_SIZE ARGB_8888 bitmap on every read, so each reset
     * gets its own bitmap.
     */
    private val bitmapBlack: Bitmap
        get() {
            val f = AppConstants.CANVAS_SIZE
            return Bitmap.createBitmap(
              f,
              f,
              Bitmap.Config.ARGB_8888
            )
        }

    fun getBorderGradientOrientation(): GradientDrawable.Orientation {
        return borderOrientation
    }

    fun getBorderStrokeWidth(): Float {
        return borderStrokeWidth
    }


    /**
     * Shader and filter are cleared so the plain color is painted; opacity comes after setColor
     * because setColor also replaces the paint's alpha.
     */
    fun setBorderColor(color: Int, borderOpacity: Int) {
        borderPaint.setColorFilter(null as ColorFilter?)
        borderPaint.setShader(null as Shader?)
        borderPaint.setColor(color)
        setBgBorderColorOpacity(borderOpacity)
    }

    /**
     * Same order as setBorderColor, and it also leaves bitmap mode so onDraw fills with this
     * color.
     */
    fun setBgColor(color: Int, bgOpacity: Int) {
        useBgBitmap = false
        bgPaint.setColorFilter(null as ColorFilter?)
        bgPaint.setShader(null as Shader?)
        bgPaint.setColor(color)
        setBgColorOpacity(bgOpacity)
    }

    /**
     * Turns the orientation into start and end points across a width by height box and builds a
     * LinearGradient with evenly spaced colors, repeating past the ends. For TR_BL on 200 by 100
     * the line runs from (200, 0) to (0, 100); TL_BR, the one orientation not listed, falls to the
     * top-left to bottom-right diagonal. With isBorder at its default the shader goes to the
     * border, leaving the background alone.
     */
    fun setGradient(
        orientation: GradientDrawable.Orientation,
        colorArray: IntArray,
        width: Int,
        height: Int,
        isBorder: Boolean = true
    ) {
        var x0 = 0f
        var y0 = 0f
        var x1 = 0f
        var y1 = 0f
        val rect = RectF(
            0.0f,
            0.0f,
            width.toFloat(),
            height.toFloat()
        )

        when (orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> {
                x0 = rect.left
                y0 = rect.top
                x1 = x0
                y1 = rect.bottom
            }
            GradientDrawable.Orientation.TR_BL -> {
                x0 = rect.right
                y0 = rect.top
                x1 = rect.left
                y1 = rect.bottom
            }
            GradientDrawable.Orientation.RIGHT_LEFT -> {
                x0 = rect.right
                y0 = rect.top
                x1 = rect.left
                y1 = y0
            }
            GradientDrawable.Orientation.BR_TL -> {
                x0 = rect.right
                y0 = rect.bottom
                x1 = rect.left
                y1 = rect.top
            }
            GradientDrawable.Orientation.BOTTOM_TOP -> {
                x0 = rect.left
                y0 = rect.bottom
                x1 = x0
                y1 = rect.top
            }
            GradientDrawable.Orientation.BL_TR -> {
                x0 = rect.left
                y0 = rect.bottom
                x1 = rect.right
                y1 = rect.top
            }
            GradientDrawable.Orientation.LEFT_RIGHT -> {
                x0 = rect.left
                y0 = rect.top
                x1 = rect.right
                y1 = y0
            }
            else -> {
                x0 = rect.left
                y0 = rect.top
                x1 = rect.right
                y1 = rect.bottom
            }
        }

        val shader = LinearGradient(
            x0,
            y0,
            x1,
            y1,
            colorArray,
            null as FloatArray?,
            Shader.TileMode.REPEAT
        )


        AppLog.log("GRAAAA>> x0 = $x0, y0 = $y0, x1 = $x1, y1 = $y1")
        AppLog.log("GRAAAA>> width = $width, height =$height , colorArray = $colorArray")

        if (isBorder) {
            borderColors = colorArray
            borderOrientation = orientation
            borderPaint.setShader(shader)

            return
        }
        bgColors = colorArray
        useBgBitmap = false
        bgOrientation = orientation
        bgPaint.setShader(null as Shader?)
        bgPaint.setShader(shader)

    }



    /**
     * Returns to bitmap mode with a new bitmap and a transparent plain bgPaint, then redraws.
     */
    fun resetBackground() {
        useBgBitmap = true
        bgBitmap = bitmapBlack
        bgPaint.setColorFilter(null as ColorFilter?)
        bgPaint.setShader(null as Shader?)
        bgPaint.setColor(ContextCompat.getColor(context, R.color.transparent))
        AppLog.log("set transparent bg")
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (useBgBitmap) {
            canvas.drawBitmap(bgBitmap, 0.0f, 0.0f, bgBitmapPaint)
        } else {
            canvas.drawPaint(bgPaint)
        }
        // The width becomes positive, and borderPaint becomes a stroke, only in setBgBorder. The
        // stroke is centred on the rect's edges, so about half of it lies beyond the view.
        if (borderStrokeWidth > 0.0f) {
            canvas.drawRect(
                -0.1f,
                -0.1f,
                super.getWidth().toFloat(),
                super.getHeight().toFloat(),
                borderPaint
            )
        }
    }

    /**
     * A null bitmap is ignored and the current background stays; the bitmap is drawn at its own
     * size from the top-left, not scaled.
     */
    fun setBackgroundBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            this.useBgBitmap = true
            this.bgBitmap = bitmap
            AppLog.log("bg bitmap height: " + bitmap.getHeight().toFloat() + " width : " + bgBitmap.getWidth().toFloat())
        }
        AppLog.log("BGWITHRATIO >>>set bg bitmap")
    }

    /**
     * Negative widths are ignored; zero keeps the border hidden in onDraw.
     */
    fun setBgBorder(f: Float) {
        if (f >= 0.0f) {
            this.borderStrokeWidth = f
            borderPaint.setStyle(Paint.Style.STROKE)
            borderPaint.setStrokeWidth(borderStrokeWidth)
            invalidate()
        }
    }

    /**
     * Maps a 0 to 100 opacity onto alpha: 50 gives 127.5, truncated to 127. Call it after
     * setColor, which would reset the alpha.
     */
    fun setBgBorderColorOpacity(i: Int) {
        borderPaint.setAlpha(((i.toFloat()) * 2.55f).toInt())
        AppLog.log("set bg color opacity")
        invalidate()
    }

    fun setBgColorOpacity(i: Int) {
        bgPaint.setAlpha(((i.toFloat()) * 2.55f).toInt())
        AppLog.log("set bg color opacity")
        invalidate()
    }

    /**
     * Tints the border over its color or gradient; a later setBorderColor clears the filter.
     */
    fun setBorderHueValue(f: Float) {
        AppLog.log("AAA>>> setHueValue value : $f")
        borderPaint.setColorFilter(HueFilters.hueFilter(f))
    }

    /**
     * Hue acts on bgPaint only, so bitmap mode is left; a later setBgColor clears it.
     */
    fun setHueValue(f: Float) {
        useBgBitmap = false
        bgPaint.setColorFilter(HueFilters.hueFilter(f))
    }
}
