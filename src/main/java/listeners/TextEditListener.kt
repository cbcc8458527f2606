package listeners

/** Told the text typed in a [dialogs.TextEditDialog], and when it closes. */
interface TextEditListener {
    fun onTextChanged(text: String)

    fun onDismiss()
}
