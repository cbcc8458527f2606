package ye

/**
 * A template: its background picture (a path inside the template folder) and its stickers.
 * extraStickers are made but not laid out.
 */
data class Template(
    val name: String = "",
    val imagePath: String? = null,
    val stickers: List<Sticker>? = null,
    val extraStickers: List<Sticker>? = null,
)
