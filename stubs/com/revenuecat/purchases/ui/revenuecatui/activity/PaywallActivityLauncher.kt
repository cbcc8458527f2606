// Stand-in for RevenueCat's paywall UI (not served here): only the members the app calls.
// There is no paywall to show and nothing to buy, so a launched paywall answers Cancelled, unless
// a test has set the answer (resultForTest).
package com.revenuecat.purchases.ui.revenuecatui.activity

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

sealed class PaywallResult {
    object Cancelled : PaywallResult()

    data class Purchased(val customerInfo: CustomerInfo) : PaywallResult()

    data class Restored(val customerInfo: CustomerInfo) : PaywallResult()

    data class Error(val error: PurchasesError) : PaywallResult()
}

interface PaywallResultHandler : ActivityResultCallback<PaywallResult>

/**
 * activity is not used and no screen opens, unlike the SDK.
 */
class PaywallActivityLauncher(activity: ComponentActivity, private val resultHandler: PaywallResultHandler) {

    /** Opens the paywall; its result comes back later on the main thread, as an activity result does. */
    fun launch() {
        val result = resultForTest ?: PaywallResult.Cancelled
        resultForTest = null
        Handler(Looper.getMainLooper()).post { resultHandler.onActivityResult(result) }
    }

    companion object {
        /** Test-only: what the next launched paywall answers (once). */
        var resultForTest: PaywallResult? = null
    }
}
