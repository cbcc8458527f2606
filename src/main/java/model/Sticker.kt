package model

/** A sticker of the app's assets: [path] ends in its category folder and file name under imoji. */
data class Sticker(val path: String)
