package yd

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Asks for the user's consent to ads, where the law requires it, before ads are loaded. */
object ConsentHelper {
    /** Updates the consent status, shows the consent form if it is required, then calls [onDone]. */
    fun requestConsent(activity: Activity, onDone: () -> Unit) {
        // onDone runs after the form closes, when no form is needed, or when the update fails, so
        // the caller always goes on.
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity, ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { onDone() } },
            { onDone() }
        )
    }
}
