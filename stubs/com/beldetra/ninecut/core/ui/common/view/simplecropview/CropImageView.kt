// Stand-in for simplecropview's CropImageView as the app carries it in this package: a small
// working crop view. It shows a picture upright by its EXIF tag, turns it by quarter turns, keeps
// a crop frame of the chosen ratio that a finger moves, draws the grid of tiles over the frame and
// crops what the frame holds. Cutting the crop into tiles is the app's job (sd.GridSession.slice).
package com.beldetra.ninecut.core.ui.common.view.simplecropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callback.LoadCallback
import callback.SliceCallback
import java.io.IOException
import me.ImageUtils
import sd.GridSession

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    enum class RotateDegrees(val value: Int) { ROTATE_90D(90), ROTATE_M90D(-90), ROTATE_180D(180) }

    private var source: Bitmap? = null
    private var shown: Bitmap? = null
    private var angle = 0
    private var columns = 1
    private var rows = 1
    private var ratioX = 1
    private var ratioY = 1
    /** The crop frame, in pixels of the shown (turned) picture. */
    private val frame = RectF()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lastX = 0f
    private var lastY = 0f

    /** Loads [uri] off the main thread; the callback is told on the main thread. */
    fun load(uri: Uri?): LoadRequest = LoadRequest(uri)

    /** Crops the shown picture, or the picture at [uri] when one is given, and cuts it into tiles. */
    fun crop(uri: Uri?): CropRequest = CropRequest(uri)

    /** A new picture starts unturned, with the frame centred. */
    fun setImageBitmap(bitmap: Bitmap?) {
        source = bitmap
        angle = 0
        turn()
    }

    fun rotateImage(degrees: RotateDegrees) {
        angle = (angle + degrees.value + 360) % 360
        turn()
    }

    fun getAngle(): Int = angle

    /** The grid drawn over the frame and the tiles that [crop] cuts: [x] columns, [y] rows. */
    fun setRatio(x: Int, y: Int) {
        columns = x
        rows = y
        invalidate()
    }

    /** The frame's width to height ratio; the frame is set at once, whatever [durationMillis]. */
    fun animateRatio(x: Int, y: Int, durationMillis: Int) {
        ratioX = x
        ratioY = y
        resetFrame()
    }

    fun getCroppedBitmap(): Bitmap? {
        val picture = shown ?: return null
        if (frame.width() < 1f || frame.height() < 1f) return null
        return Bitmap.createBitmap(
            picture, frame.left.toInt(), frame.top.toInt(), frame.width().toInt(), frame.height().toInt()
        )
    }

    inner class LoadRequest(private val uri: Uri?) {
        fun execute(callback: LoadCallback) {
            Thread {
                val result = runCatching { decode(uri) }
                mainHandler.post {
                    result.onSuccess {
                        setImageBitmap(it)
                        callback.onSuccess()
                    }.onFailure { callback.onError(it) }
                }
            }.start()
        }
    }

    inner class CropRequest(private val uri: Uri?) {
        /**
         * Cuts the crop into the grid's tiles, written as [mimeType] pictures. The [finalOutput]
         * (true only for the panorama that is made) is saved to the gallery under Panorama, the
         * rest are working copies. [vertical] changes nothing in the cut: the frame's ratio
         * already gives the tiles their shape.
         */
        fun execute(callback: SliceCallback, finalOutput: Boolean, mimeType: String, vertical: Boolean) {
            val cropped = if (uri == null) getCroppedBitmap() else null
            val sourceUri = uri
            val x = columns
            val y = rows
            Thread {
                val result = runCatching {
                    val picture = cropped ?: if (sourceUri != null) cropOf(decode(sourceUri))
                        else throw IOException("No picture to crop")
                    GridSession.slice(context, picture, x, y, mimeType, if (finalOutput) "Panorama" else null)
                }
                mainHandler.post {
                    result.onSuccess { callback.onSuccess(it) }.onFailure { callback.onError(it) }
                }
            }.start()
        }
    }

    private fun decode(uri: Uri?): Bitmap {
        if (uri == null) throw IOException("No picture given")
        return ImageUtils.loadBitmapScaled(context, uri, MAX_SIDE) ?: throw IOException("Cannot read the picture $uri")
    }

    /** The frame's part of [picture], turned as the shown one and at the frame's place. */
    private fun cropOf(picture: Bitmap): Bitmap {
        val turned = turned(picture)
        val base = shown ?: return turned
        val scale = turned.width.toFloat() / base.width
        return Bitmap.createBitmap(
            turned, (frame.left * scale).toInt(), (frame.top * scale).toInt(),
            minOf((frame.width() * scale).toInt(), turned.width), minOf((frame.height() * scale).toInt(), turned.height)
        )
    }

    private fun turned(picture: Bitmap): Bitmap =
        if (angle == 0) picture
        else Bitmap.createBitmap(picture, 0, 0, picture.width, picture.height, Matrix().apply { postRotate(angle.toFloat()) }, true)

    private fun turn() {
        shown = source?.let { turned(it) }
        resetFrame()
    }

    /** The largest frame of the ratio, centred on the picture. */
    private fun resetFrame() {
        val picture = shown
        if (picture == null) {
            frame.setEmpty()
        } else {
            val w = picture.width.toLong()
            val h = picture.height.toLong()
            val frameW: Long
            val frameH: Long
            if (w * ratioY > h * ratioX) {
                frameH = h
                frameW = h * ratioX / ratioY
            } else {
                frameW = w
                frameH = w * ratioY / ratioX
            }
            val left = ((w - frameW) / 2).toFloat()
            val top = ((h - frameH) / 2).toFloat()
            frame.set(left, top, left + frameW, top + frameH)
        }
        invalidate()
    }

    private fun scale(picture: Bitmap): Float =
        minOf(width.toFloat() / picture.width, height.toFloat() / picture.height)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val picture = shown ?: return
        val s = scale(picture)
        canvas.save()
        canvas.translate((width - picture.width * s) / 2, (height - picture.height * s) / 2)
        canvas.scale(s, s)
        canvas.drawBitmap(picture, 0f, 0f, null)
        paint.style = Paint.Style.FILL
        paint.color = Color.argb(140, 0, 0, 0)
        canvas.drawRect(0f, 0f, picture.width.toFloat(), frame.top, paint)
        canvas.drawRect(0f, frame.bottom, picture.width.toFloat(), picture.height.toFloat(), paint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, paint)
        canvas.drawRect(frame.right, frame.top, picture.width.toFloat(), frame.bottom, paint)
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = 2f / s
        canvas.drawRect(frame, paint)
        for (c in 1 until columns) {
            val x = frame.left + frame.width() * c / columns
            canvas.drawLine(x, frame.top, x, frame.bottom, paint)
        }
        for (r in 1 until rows) {
            val y = frame.top + frame.height() * r / rows
            canvas.drawLine(frame.left, y, frame.right, y, paint)
        }
        canvas.restore()
    }

    /** A finger moves the frame over the picture. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val picture = shown ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            // Only a drag is handled, and the frame keeps its size; simplecropview also resizes
            // the frame by dragging its corners.
            MotionEvent.ACTION_MOVE -> {
                val s = scale(picture)
                val dx = ((event.x - lastX) / s).coerceIn(-frame.left, picture.width - frame.right)
                val dy = ((event.y - lastY) / s).coerceIn(-frame.top, picture.height - frame.bottom)
                frame.offset(dx, dy)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }

    private companion object {
        const val MAX_SIDE = 4096
    }
}
