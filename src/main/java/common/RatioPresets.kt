package common

import model.Ratio

/** The sizes of one grid tile: Instagram's 3:4 portrait tile (the default) or a square. */
object RatioPresets {
    /**
     * 1080 x 1440 px is 3:4 at a width of 1080 px.
     */
    fun defaultRatio(): Ratio = Ratio("3:4", 1080, 1440)

    /** The default comes first. */
    fun ratios(): List<Ratio> = listOf(defaultRatio(), Ratio("1:1", 1080, 1080))
}
