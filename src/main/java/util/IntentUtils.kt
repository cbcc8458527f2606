package util

import android.app.Activity
import android.content.Intent

/** Ways between the app's screens. */
object IntentUtils {
    /** Opens the home screen over [activity], to pick the next picture to edit. */
    @JvmStatic
    fun openEditor(activity: Activity) {
        // The home screen is named by its class name: it joins the build on its own.
        activity.startActivity(Intent().setClassName(activity, "com.beldetra.ninecut.core.ui.common.activity.MainActivity"))
    }
}
