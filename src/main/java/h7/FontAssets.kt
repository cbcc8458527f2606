package h7

/** The font files that ship in assets/fonts. */
object FontAssets {
    fun files(): ArrayList<String> = arrayListOf("Roboto.ttf")
}
