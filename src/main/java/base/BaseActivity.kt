package base

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** The base of the app's screens, with the navigation calls that they share. */
open class BaseActivity : AppCompatActivity() {

    /** Opens the screen that [intent] names, from [activity]. */
    fun openScreen(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }

    /** Closes [activity], going back to the screen under it. */
    fun closeActivity(activity: Activity) {
        activity.finish()
    }

    /** Leaves [activity] for the home screen, which may show an ad on the way. */
    fun navigateHome(activity: Activity) {
        me.ImageUtils.returnHome(activity, true)
    }

    private var loadingDialog: android.app.Dialog? = null

    /** Shows a dialog with [message] and a spinner that the user cannot dismiss, until [hideLoading]. */
    fun showLoading(message: String) {
        hideLoading()
        val row = android.widget.LinearLayout(this)
        val padding = (24 * resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        row.gravity = android.view.Gravity.CENTER_VERTICAL
        row.addView(android.widget.ProgressBar(this))
        row.addView(android.widget.TextView(this).apply {
            text = message
            setPadding(padding, 0, 0, 0)
        })
        loadingDialog = android.app.Dialog(this).apply {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            setContentView(row)
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
