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

    /** Shows [message] with a spinner over the screen until [hideLoading]. */
    fun showLoading(message: String) {
        // Any dialog still showing is closed first, so a second call never leaves one on screen
        // with no reference to dismiss it.
        hideLoading()
        // It is not cancelable, so back cannot close it; only hideLoading does.
        loadingDialog = androidx.appcompat.app.AlertDialog.Builder(this).setMessage(message)
            .setView(android.widget.ProgressBar(this)).setCancelable(false).show()
    }

    fun hideLoading() {
        // Does nothing when no dialog is showing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Called as a screen comes back to the front: a loading dialog left by a save is closed. */
    fun initCommon() {
        hideLoading()
    }
}
