package model

/** A grid of [width] columns by [height] rows; 0 by 0 stands for a grid the user sizes. */
class GridRatio(val width: Int, val height: Int) {
    /**
     * Starts unselected. This is a plain class, so two grids of the same size are still never
     * equal.
     */
    var isSelected = false
}
