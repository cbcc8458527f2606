package yd

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.beldetra.ninecut.core.ui.common.activity.PaywallActivity

/** Opens the paywall (PaywallActivity) from a screen and hands its outcome back to it. */
class Paywall private constructor(private val activity: ComponentActivity) {

    /**
     * Only the latest show's callback hears a result; a second show before a result replaces the
     * first.
     */
    private var onResult: (Boolean) -> Unit = {}

    /**
     * Registered when the object is built, since registering after the activity has started
     * throws.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any code but RESULT_OK, including a back press, counts as not bought.
            onResult(it.resultCode == Activity.RESULT_OK)
        }

    /**
     * Opens the paywall; [onResult] hears whether premium was bought. [userAsked] tells that the
     * user opened it, rather than a premium-only choice.
     */
    fun show(userAsked: Boolean, onResult: (Boolean) -> Unit) {
        this.onResult = onResult
        launcher.launch(Intent(activity, PaywallActivity::class.java))
    }

    companion object {
        /** Must be called while [activity] is being created, as its results are registered then. */
        fun attach(activity: ComponentActivity) = Paywall(activity)
    }
}
