package customratio

/** Told the grid chosen in CustomRatioDialog: [width] columns by [height] rows. */
interface RatioSelectListener {
    /**
     * These are counts of tiles, not pixel sizes.
     */
    fun onRatioSelected(width: Int, height: Int)
}
