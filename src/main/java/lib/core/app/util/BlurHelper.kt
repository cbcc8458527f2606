package lib.core.app.util

import android.content.Context
import android.graphics.Bitmap

/** Blurs a picture with a box blur run across and then down, [radius] pixels each side. */
class BlurHelper private constructor() {
    private var radius = 1

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    /** Returns a blurred copy of [source]; the source is left as it is. */
    fun blur(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val pass = IntArray(pixels.size)
        boxBlur(pixels, pass, width, height, 1, width)
        boxBlur(pass, pixels, height, width, width, 1)
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /** Averages each line of [length] pixels, lines [lineStep] apart, pixels [step] apart. */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = maxOf(0, i - radius)
                val to = minOf(length - 1, i + radius)
                for (k in from..to) {
                    val c = src[base + k * step]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                dst[base + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = BlurHelper()
    }
}
