/*
 * Builds its own view in code: an EditText above an OK-labelled button. It reports through a
 * listener set after construction. Done passes non-blank text on, and every dismissal, Done
 * included, ends with onDismiss.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import listeners.TextEditListener

/** Asks for a text sticker's text; Done tells the [TextEditListener] and closes. */
class TextEditDialog(context: Context) : Dialog(context) {
    private val input = EditText(context)
    /**
     * Null until setListener is called; until then both callbacks are skipped by the safe calls.
     */
    private var listener: TextEditListener? = null

    init {
        val done = Button(context)
        done.text = context.getString(android.R.string.ok)
        done.setOnClickListener {
            val text = input.text.toString()
            // Blank or whitespace-only text is dropped, but the dialog still closes.
            if (text.isNotBlank()) listener?.onTextChanged(text)
            dismiss()
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(done)
        })
        setOnDismissListener { listener?.onDismiss() }
    }

    fun setInitialText(text: String?) {
        input.setText(text)
    }

    fun setListener(listener: TextEditListener) {
        this.listener = listener
    }
}
