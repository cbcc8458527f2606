package o7

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetra.ninecutforinstagram.R
import listener.DialogActionListener
import zd.DialogButton

/**
 * Asked when the user leaves a screen: a title, a message and three buttons, which tell
 * [listener] onLeave, onContinueEdit and onSave in that order; the owner dismisses. Nothing reads
 * [showCheckBox].
 */
class ExitDialog(
    context: Context,
    val showCheckBox: Boolean,
    tiltleTxt: String,
    descTxt: String,
    firstButton: DialogButton,
    secondButton: DialogButton,
    thirdButton: DialogButton,
    listener: DialogActionListener
) : Dialog(context) {
    init {
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_exit)
        // The !! throws if dialog_exit lacks this id, so the layout must keep all five ids.
        findViewById<TextView>(R.id.exit_title)!!.text = tiltleTxt
        findViewById<TextView>(R.id.exit_message)!!.text = descTxt
        showButton(R.id.exit_first_button, firstButton) { listener.onLeave() }
        showButton(R.id.exit_second_button, secondButton) { listener.onContinueEdit() }
        showButton(R.id.exit_third_button, thirdButton) { listener.onSave() }
    }

    private fun showButton(id: Int, button: DialogButton, onClick: () -> Unit) {
        val view = findViewById<Button>(id)!!
        view.text = button.text
        // color is a colour resource id; 0 keeps the text colour from the layout.
        if (button.color != 0) view.setTextColor(ContextCompat.getColor(context, button.color))
        // Clicking does not dismiss; the listener's owner must.
        view.setOnClickListener { onClick() }
    }
}
