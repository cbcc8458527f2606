package model

/** A shape for a crop, [width] to [height], named by [title] (e.g. "4:5"). */
class Ratio(val title: String, val width: Int, val height: Int)
