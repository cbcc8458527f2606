// Stand-in for RevenueCat's customer info (not served here): only the members the app calls.
// The customer holds an entitlement only after a test's own call (Purchases.setTestPurchase).
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper

class PurchasesError(val message: String)

class EntitlementInfo(val isActive: Boolean, val productIdentifier: String)

class EntitlementInfos(private val all: Map<String, EntitlementInfo>) {
    operator fun get(s: String): EntitlementInfo? = all[s]
}

class CustomerInfo(val entitlements: EntitlementInfos)

/** Answers, later on the main thread, with what the customer owns: nothing unless a test paid. */
fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit,
) {
    val owned = paidEntitlements.mapValues { (_, product) -> EntitlementInfo(true, product) }
    // onError is never called, and no store is asked.
    Handler(Looper.getMainLooper()).post { onSuccess(CustomerInfo(EntitlementInfos(owned))) }
}
