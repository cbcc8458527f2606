package ze

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

/** Colour filters that turn the hue of what they paint. */
object HueFilters {
    /**
     * A filter that turns the hue by [degrees], clamped to -180..180, keeping the brightness of
     * each colour (the luminance-weighted hue rotation). 0 leaves colours as they are.
     */
    fun hueFilter(degrees: Float): ColorMatrixColorFilter {
        val matrix = ColorMatrix()
        val radians = Math.toRadians(degrees.coerceIn(-180f, 180f).toDouble())
        if (radians != 0.0) {
            val c = Math.cos(radians).toFloat()
            val s = Math.sin(radians).toFloat()
            matrix.set(
                floatArrayOf(
                    0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0f, 0f,
                    0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0f, 0f,
                    0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        }
        return ColorMatrixColorFilter(matrix)
    }
}
