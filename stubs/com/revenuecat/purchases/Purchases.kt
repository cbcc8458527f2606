// Stand-in for RevenueCat's Purchases SDK (not served here): only the members the app calls.
// No store is reached, so the customer owns nothing.
package com.revenuecat.purchases

import android.content.Context

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    companion object {
        /**
         * Stored only; nothing here reads it, unlike the SDK's logging.
         */
        var logLevel: LogLevel = LogLevel.INFO

        private var instance: Purchases? = null

        val isConfigured: Boolean get() = instance != null

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases is not configured")
    }

    /** The store's record of what this customer paid for: entitlement id -> product id. */
    internal val paidEntitlements = HashMap<String, String>()

    /** Test-only: records that the customer paid for [productId], which unlocks [entitlementId]. */
    fun setTestPurchase(entitlementId: String, productId: String) {
        paidEntitlements[entitlementId] = productId
    }
}
