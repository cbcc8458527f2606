package model

/** A picture shape shown as [title]: [width] by [height] (a size in pixels or a ratio). Equal when all three are. */
data class Ratio(val title: String, val width: Int, val height: Int)
