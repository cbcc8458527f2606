package ce

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.beldetra.ninecutforinstagram.R

/** Asked when back is pressed on the home screen: Exit closes the app, Cancel stays. */
class ExitDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setTitle(activity.getString(R.string.exit))
        setMessage(activity.getString(R.string.are_you_sure_want_to_exit))
        // finishAffinity finishes this activity and every activity below it in the task, not just
        // the home screen.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.exit)) { _, _ -> activity.finishAffinity() }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ -> dismiss() }
    }
}
