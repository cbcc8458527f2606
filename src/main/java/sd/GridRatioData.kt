package sd

import model.GridRatio

/** The panorama's choices of how many squares to cut: 1 to 10 side by side, in one row. */
object GridRatioData {
    /**
     * Ten entries, one row each: GridRatio(3, 1) is three squares side by side.
     */
    fun createGridRatios(): MutableList<GridRatio> = (1..10).mapTo(mutableListOf()) { GridRatio(it, 1) }
}
