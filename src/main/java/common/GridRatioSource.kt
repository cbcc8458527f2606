package common

import model.GridRatio

/** The grids offered: first the one the user sizes, then columns by rows; 3 x 3, at index 2, is the default. */
object GridRatioSource {
    /** A new list on each call, so marking one as selected touches no other list. */
    fun gridRatios(): MutableList<GridRatio> = mutableListOf(
        GridRatio(0, 0), GridRatio(3, 1), GridRatio(3, 3), GridRatio(3, 2), GridRatio(3, 4),
        GridRatio(3, 5), GridRatio(2, 1), GridRatio(2, 2), GridRatio(2, 3)
    )
}
