/*
 * Builds the grid-size dialog in its init block. Apply hands the two NumberPicker values to the
 * RatioSelectListener and closes the dialog; cancel only closes it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.NumberPicker
import com.beldetra.ninecutforinstagram.R
import customratio.RatioSelectListener

/** Lets the user size a grid: 1 to 10 columns by 1 to 10 rows, 3 x 3 to start. */
class CustomRatioDialog(context: Context, private val listener: RatioSelectListener) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_custom_ratio)
        val columns = findViewById<NumberPicker>(R.id.columns_picker)!!
        val rows = findViewById<NumberPicker>(R.id.rows_picker)!!
        for (picker in listOf(columns, rows)) {
            picker.minValue = 1
            picker.maxValue = 10
            // The value is set after the range because NumberPicker clamps a value to its current
            // bounds, which start at 0 to 0.
            picker.value = 3
        }
        findViewById<View>(R.id.custom_ratio_cancel)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.custom_ratio_apply)!!.setOnClickListener {
            // Columns are passed first, then rows; the listener runs before dismiss.
            listener.onRatioSelected(columns.value, rows.value)
            dismiss()
        }
    }
}
