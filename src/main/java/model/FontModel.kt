package model

/** A font of the app's assets: [path] is its file name under assets/fonts. */
data class FontModel(val path: String)
