package d7

/** Told when a colour is picked. */
interface OnColorPickListener {
    fun onColorSelected(color: Int)
}
