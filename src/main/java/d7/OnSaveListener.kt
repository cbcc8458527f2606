package d7

/** Told when a background picture is picked from a list, and when that list's choice is cleared. */
interface OnSaveListener {
    fun onPatternPicked(str: String)
    fun onSelectionCleared()
}
