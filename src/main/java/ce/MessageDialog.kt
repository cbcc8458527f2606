package ce

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.beldetra.ninecutforinstagram.R
import qd.DialogListener
import zd.DialogButton

/**
 * A message with a title and up to three buttons (positive, negative, neutral); a button that is
 * null is not shown. Each button tells [dialogListener] that it was pressed; the owner dismisses.
 */
class MessageDialog(
    context: Context,
    cancellable: Boolean,
    title: String,
    message: String,
    positiveButton: DialogButton?,
    negativeButton: DialogButton? = null,
    neutralButton: DialogButton? = null,
    dialogListener: DialogListener?,
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_message)
        setCancelable(cancellable)
        findViewById<TextView>(R.id.dialog_title)!!.text = title
        findViewById<TextView>(R.id.dialog_message)!!.text = message
        showButton(R.id.dialog_positive, positiveButton) { dialogListener?.onPositiveClick() }
        showButton(R.id.dialog_negative, negativeButton) { dialogListener?.onNegativeClick() }
        showButton(R.id.dialog_neutral, neutralButton) { dialogListener?.onNeutralClick() }
    }

    private fun showButton(id: Int, button: DialogButton?, onClick: () -> Unit) {
        val view = findViewById<Button>(id)!!
        if (button == null) {
            view.visibility = View.GONE
        } else {
            view.text = button.text
            view.setOnClickListener { onClick() }
        }
    }
}
