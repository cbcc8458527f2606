package d7

/** A screen that handles the back button itself. */
interface OnBackListener {
    fun onBackPressed()
}
