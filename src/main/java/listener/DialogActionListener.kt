package listener

/** Told which of an ExitDialog's three buttons was pressed: the first, the second or the third. */
interface DialogActionListener {
    fun onLeave()

    fun onContinueEdit()

    fun onSave()
}
