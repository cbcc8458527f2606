package dialog

/** Told of the rating that the user picked in the [RateDialog]. */
interface DialogActionListener {
    /**
     * value is the star count, 1 to 5; zero stars are never reported.
     */
    fun onDialogAction(value: Int)
}
