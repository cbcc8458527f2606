package zd

/** A button of a MessageDialog: the word it shows. */
class DialogButton(val text: String)
