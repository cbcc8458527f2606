package qd

/** Told the colour picked in a row of colours. */
interface DirectionListener {
    fun onColorSelected(position: Int)
}
