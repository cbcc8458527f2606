package ye

/** A template's sticker: a box of one colour, placed in fractions (0 to 1) of the background. */
data class Sticker(
    val x: Float = 0f,
    val y: Float = 0f,
    val w: Float = 0f,
    val h: Float = 0f,
    val color: String = "#FFFFFF",
)
