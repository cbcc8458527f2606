package y7

/** Sizes pictures are loaded at. */
object ImageSize {
    /** The longest side, in pixels, that a picture is loaded at for the editors. */
    const val MAX = 2048
}
