/*
 * Launches the RevenueCat paywall as soon as the activity is created and handles its result.
 * Cancelling closes the screen. A purchase or restore first fetches customer info, which stores
 * the premium flag and product id in AppPreferences, and then shows a success or error dialog
 * whose OK button closes the screen. RESULT_OK is set only when the entitlement is active, so the
 * caller can tell a confirmed upgrade from any other exit.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.beldetra.ninecutforinstagram.R
import ce.MessageDialog
import qd.DialogListener
import rd.AppPreferences
import timber.log.Timber
import zd.DialogButton

/**
 * Small paywall launcher activity.
 */
class PaywallActivity : AppCompatActivity(), PaywallResultHandler {

    private lateinit var hostActivity: Activity
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher
    private lateinit var appPreferences: AppPreferences
    /**
     * Dialogs are kept in fields so that a later call can replace one that is showing, and so that
     * onStop and onDestroy can dismiss them.
     */
    private var errorDialog: MessageDialog? = null
    private var successDialog: MessageDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no preferences instance is returned, onCreate stops here and no paywall is launched.
        appPreferences = AppPreferences.getInstance(this) ?: return
        hostActivity = this

        // This activity is passed as the result handler, so paywall outcomes arrive in
        // onActivityResult(PaywallResult) below.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
        paywallActivityLauncher.launch()
    }

    private fun showErrorDialog(title: String, message: String) {
        // Any dialog still showing is dismissed first, so only one error dialog is on screen at a
        // time.
        if (errorDialog?.isShowing == true) errorDialog?.dismiss()
        // No dialog is shown once the activity is finishing or destroyed, because it would have no
        // live window to attach to.
        if (!isFinishing && !isDestroyed) {
            errorDialog = MessageDialog(
                hostActivity, true, title, message,
                DialogButton(getString(R.string.ok)),
                null, null,
                object : DialogListener {
                    override fun onNegativeClick() {}
                    // OK dismisses the dialog, clears the field and then closes the activity.
                    override fun onPositiveClick() {
                        errorDialog?.dismiss()
                        errorDialog = null
                        finish()
                    }
                    override fun onNeutralClick() {}
                }
            )
            if (!isFinishing && !isDestroyed) errorDialog?.show()
        }
    }

    private fun showSuccessDialog(title: String, message: String) {
        if (successDialog?.isShowing == true) successDialog?.dismiss()
        successDialog = MessageDialog(
            hostActivity, true, title, message,
            DialogButton(getString(R.string.ok)),
            null, null,
            object : DialogListener {
                override fun onNegativeClick() {}
                override fun onPositiveClick() {
                    successDialog?.dismiss()
                    finish()
                }
                override fun onNeutralClick() {}
            }
        )
        if (!isFinishing) {
            successDialog?.show()
        }
    }

    /**
     * Fetches customer info, stores the premium state and fires [onComplete] with whether premium is active.
     * Used after both "purchase" and "restore".
     */
    private fun fetchCustomerInfo(onComplete: (Boolean) -> Unit) {
        // On error the callback gets false, so a failed fetch is handled the same way as an
        // inactive entitlement.
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            Timber.e("Error getting customer info: ${error.message}")
            onComplete(false)
        }) { info ->
            val isPremium = info.entitlements["grid_maker_pro"]?.isActive ?: false
            appPreferences.setPremium(isPremium)
            // The product id is stored only when it is present and non-empty; otherwise the
            // previous currentSku is kept.
            info.entitlements["grid_maker_pro"]?.productIdentifier?.let {
                if (it.isNotEmpty()) appPreferences.currentSku = it
            }
            Timber.d("PREMIUM SUCCESS RESULT => $info")
            Timber.d("PREMIUM SUCCESS RESULT 1 => $isPremium")
            onComplete(isPremium)
        }
    }

    override fun onActivityResult(result: PaywallResult) {
        Timber.d("Paywallresult => $result")
        when (result) {
            is PaywallResult.Error -> {}
            is PaywallResult.Cancelled -> finish()
            is PaywallResult.Restored -> {
                // For example, a restore that reports success but finds no active entitlement
                // shows the error dialog and leaves the result unset.
                fetchCustomerInfo { isPremium ->
                    if (isPremium) {
                        setResult(Activity.RESULT_OK)
                        showSuccessDialog("Success", "Successfully restored purchase.")
                    } else {
                        showErrorDialog("Error", "Failed to restore purchases.")
                    }
                }
            }
            is PaywallResult.Purchased -> {
                fetchCustomerInfo { isPremium ->
                    if (isPremium) {
                        // Each dialog's OK finishes the screen.
                        showSuccessDialog(
                            "Success",
                            "Congratulations! You are premium member now. Restart app to enjoy premium features."
                        )
                        // This still takes effect because finish() runs only later, when OK is
                        // tapped.
                        setResult(Activity.RESULT_OK)
                    } else {
                        showErrorDialog("Error", "Failed to verify purchase. Please check your internet connection and try again.")
                    }
                }
            }
        }
    }

    /**
     * Dialogs are dismissed and released before super.onDestroy(), so none outlives the activity.
     */
    override fun onDestroy() {
        errorDialog?.dismiss()
        errorDialog = null
        successDialog?.dismiss()
        successDialog = null
        super.onDestroy()
    }

    /**
     * Dialogs are dismissed when the screen is no longer visible, but the references are kept
     * until onDestroy.
     */
    override fun onStop() {
        super.onStop()
        errorDialog?.dismiss()
        successDialog?.dismiss()
    }
}
