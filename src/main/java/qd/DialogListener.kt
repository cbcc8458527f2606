package qd

/** Told which button of a MessageDialog was pressed: first, second or third. */
interface DialogListener {
    fun onPositiveClick()
    fun onNegativeClick()
    fun onNeutralClick()
}
