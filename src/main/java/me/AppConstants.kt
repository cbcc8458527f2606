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

    /** The side of the square canvas that the editors draw on, in pixels. */
    const val CANVAS_SIZE = 1080
}
