package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.RatingBar
import com.beldetra.ninecutforinstagram.R
import me.ImageUtils

/**
 * Asks for a rating of one to five stars. The activity that opens it hears the rating when it is a
 * [DialogActionListener]; a full rating opens the app's store page, a lower one asks the activity
 * (a [MenuClickListener]) for a feedback e-mail instead.
 */
class RateDialog(private val activity: Activity, cancelable: Boolean) : Dialog(activity) {

    init {
        setCancelable(cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rate)
        findViewById<Button>(R.id.btnLater)!!.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
            val rating = findViewById<RatingBar>(R.id.ratingBar)!!.rating.toInt()
            if (rating > 0) {
                (activity as? DialogActionListener)?.onDialogAction(rating)
                if (rating >= STORE_RATING) {
                    ImageUtils.openLink(activity, STORE_LINK + activity.packageName)
                } else {
                    (activity as? MenuClickListener)?.sendFeedbackEmail(rating)
                }
                dismiss()
            }
        }
    }

    /** Shows the dialog, with its stars cleared first when [clearRating] is true. */
    fun showDialog(clearRating: Boolean) {
        show()
        if (clearRating) findViewById<RatingBar>(R.id.ratingBar)!!.rating = 0f
    }

    companion object {
        private const val STORE_RATING = 5
        private const val STORE_LINK = "https://play.google.com/store/apps/details?id="
    }
}
