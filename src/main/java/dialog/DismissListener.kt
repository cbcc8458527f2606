package dialog

/** Told that a dialog of the screen (the [RateDialog]) was closed. */
interface DismissListener {
    /**
     * Called on every close: Later, submit, back or outside tap.
     */
    fun onDialogDismissed()
}
