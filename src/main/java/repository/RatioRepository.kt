package repository

import model.Ratio

/**
 * The shapes the crop screen offers: "Free" (any shape, the default) and "Circle" (an oval at
 * 1:1), matched by title, then fixed width:height ratios.
 */
object RatioRepository {
    /**
     * Free has 0:0, no ratio. Circle and 1:1 share 1:1, so only the title tells them apart.
     */
    fun getRatios(): List<Ratio> = listOf(
        Ratio("Free", 0, 0), Ratio("Circle", 1, 1), Ratio("1:1", 1, 1), Ratio("4:5", 4, 5),
        Ratio("3:4", 3, 4), Ratio("2:3", 2, 3), Ratio("9:16", 9, 16), Ratio("4:3", 4, 3),
        Ratio("3:2", 3, 2), Ratio("16:9", 16, 9)
    )
}
