package model

/** A grid of [width] columns and [height] rows that a picture is cut into; [isSelected] marks the chosen one. */
class GridRatio(val width: Int, val height: Int, var isSelected: Boolean = false)
