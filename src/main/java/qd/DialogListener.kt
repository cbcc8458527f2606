package qd

/** What a MessageDialog tells its owner: which of its buttons was pressed. */
interface DialogListener {
    fun onPositiveClick()

    fun onNegativeClick()

    fun onNeutralClick()
}
