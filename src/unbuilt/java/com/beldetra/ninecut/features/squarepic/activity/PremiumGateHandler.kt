/*
 * Handles a premium-check confirmation. It opens PremiumActivity when FeatureFlags reports a
 * premium user, and otherwise shows the activity's paywall launcher.
 */
package com.beldetra.ninecut.features.squarepic.activity

import android.content.Intent
import com.beldetra.ninecut.core.ui.common.activity.PremiumActivity
import listeners.PremiumCheckCallback
import services.FeatureFlags

class PremiumGateHandler(private val activity: SquareActivity) : PremiumCheckCallback {
    override fun onConfirmed(data: Any?) {
        val featureFlags = FeatureFlags.get()
        if (featureFlags.isPremiumUser()) {
            val premiumIntent = Intent(activity, PremiumActivity::class.java)
            activity.startScreen(activity, premiumIntent)
        } else {
            // The completion callback is empty, so nothing follows the paywall from this handler.
            activity.paywallLauncher.show(true) { /* ignore */ }
        }
    }
}
