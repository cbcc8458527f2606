/*
 * Builds the dialog from one layout with three buttons. Each button takes a label, an optional
 * colour and one of the listener's callbacks, or is hidden when its DialogButton is null.
 */
package ce

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetra.ninecutforinstagram.R
import qd.DialogListener
import zd.DialogButton

/**
 * A dialog with a title, a message and up to three buttons; a null button is not shown. The
 * buttons call [DialogListener.onPositiveClick], onNegativeClick and onNeutralClick in that order.
 */
class MessageDialog(
    context: Context,
    cancellable: Boolean,
    title: String,
    message: String,
    positiveButton: DialogButton?,
    negativeButton: DialogButton? = null,
    neutralButton: DialogButton? = null,
    dialogListener: DialogListener,
) : Dialog(context) {
    /**
     * Because dialogListener comes after parameters with defaults, a caller that leaves out a
     * button must pass the listener by name.
     */
    init {
        // The content view must be set first, because the findViewById calls below search it. Each
        // !! throws if the layout lacks that id.
        setContentView(R.layout.dialog_message)
        setCancelable(cancellable)
        findViewById<TextView>(R.id.dialog_title)!!.text = title
        findViewById<TextView>(R.id.dialog_message)!!.text = message
        setUp(findViewById(R.id.dialog_primary_button)!!, positiveButton) { dialogListener.onPositiveClick() }
        setUp(findViewById(R.id.dialog_secondary_button)!!, negativeButton) { dialogListener.onNegativeClick() }
        setUp(findViewById(R.id.dialog_tertiary_button)!!, neutralButton) { dialogListener.onNeutralClick() }
    }

    private fun setUp(view: Button, button: DialogButton?, onClick: () -> Unit) {
        if (button == null) {
            view.visibility = View.GONE
            return
        }
        view.text = button.text
        // A colour of 0 keeps the layout's text colour; any other value is read as a colour
        // resource.
        if (button.color != 0) view.setTextColor(ContextCompat.getColor(context, button.color))
        // The click only calls the callback; nothing here dismisses the dialog.
        view.setOnClickListener { onClick() }
    }
}
