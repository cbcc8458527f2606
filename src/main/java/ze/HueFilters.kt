/*
 * Builds a colour matrix that rotates hue around the grey axis, leaving alpha as it is.
 */
package ze

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

/** Colour filters that turn the hue of what they paint. */
object HueFilters {
    /** A filter turning hues by [degrees] (-180..180). */
    fun hueFilter(degrees: Float): ColorMatrixColorFilter {
        // Degrees are clamped first; at 0, cos is 1 and sin 0, so the matrix is the identity.
        val angle = Math.toRadians(degrees.coerceIn(-180f, 180f).toDouble())
        val cos = Math.cos(angle).toFloat()
        val sin = Math.sin(angle).toFloat()
        // Weights summing to 1, so each colour row sums to 1 at any angle and greys stay grey.
        val lr = 0.213f
        val lg = 0.715f
        val lb = 0.072f
        val matrix = ColorMatrix(floatArrayOf(
            lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0f, 0f,
            lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0f, 0f,
            lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        ))
        return ColorMatrixColorFilter(matrix)
    }
}
