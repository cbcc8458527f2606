package me

import android.content.Context

/** Screen metrics read once at start, and the sizes that the editors scale pictures to. */
object AppConstants {
    var screenWidth: Int = 0
        private set
    var screenHeight: Int = 0
        private set

    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    /** The side, in pixels, of the square canvas that the square editor paints on. */
    const val CANVAS_SIZE = 1080

    /** The longest side, in pixels, that pictures are loaded at when not loaded at full size. */
    const val maxDimension = 1500
}
