package zd

/** A button of a MessageDialog: its words and, when not 0, its colour resource. */
data class DialogButton(val text: String, val color: Int = 0)
