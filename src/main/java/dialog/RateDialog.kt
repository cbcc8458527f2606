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
 * [DialogActionListener], and its closing when it is a [DismissListener]; a full rating opens the
 * app's store page, a lower one asks [feedbackListener] for a feedback e-mail instead.
 */
class RateDialog(
    private val activity: Activity,
    cancelable: Boolean,
    private val feedbackListener: MenuClickListener? = activity as? MenuClickListener,
) : Dialog(activity) {

    init {
        setCancelable(cancelable)
        // A dismiss listener also runs after cancel, so the activity hears every way the dialog
        // closes.
        setOnDismissListener { (activity as? DismissListener)?.onDialogDismissed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rate)
        findViewById<Button>(R.id.btnLater)!!.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
            // toInt drops half stars, so 4.5 counts as 4 and goes to feedback.
            val rating = findViewById<RatingBar>(R.id.ratingBar)!!.rating.toInt()
            // With no stars, Submit does nothing and the dialog stays open.
            if (rating > 0) {
                (activity as? DialogActionListener)?.onDialogAction(rating)
                if (rating >= STORE_RATING) {
                    ImageUtils.openMarket(activity, activity.packageName)
                } else {
                    feedbackListener?.sendFeedbackEmail(rating)
                }
                dismiss()
            }
        }
    }

    /** Shows the dialog, with its stars cleared first when [clearRating] is true. */
    fun showDialog(clearRating: Boolean) {
        show()
        // Runs after show(): the first show() calls onCreate, which sets the content; before that
        // the rating bar cannot be found.
        if (clearRating) findViewById<RatingBar>(R.id.ratingBar)!!.rating = 0f
    }

    companion object {
        /**
         * Only a full five stars opens the store page.
         */
        private const val STORE_RATING = 5
    }
}
