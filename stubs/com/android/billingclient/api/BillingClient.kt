// Stand-in for Google Play Billing's BillingClient (not served here): only the members the app
// calls. No store is reached: it lists no product and owns none, and a purchase the user starts
// ends unpaid (USER_CANCELED). Only a test's own call (the *ForTest members) lists products, makes
// the connection fail, records an owned purchase or pays for the next purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult internal constructor(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * Returns the builder unchanged. build() here never requires it, unlike Play Billing,
         * which throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener!!)
    }

    var isReady = false
        private set

    private val main = Handler(Looper.getMainLooper())

    private fun result(code: Int) = BillingResult(code)

    fun startConnection(stateListener: BillingClientStateListener) {
        main.post {
            isReady = setupResponseForTest == BillingResponseCode.OK
            stateListener.onBillingSetupFinished(result(setupResponseForTest))
        }
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, responseListener: ProductDetailsResponseListener) {
        val wanted = params.productList.map { it.productId to it.productType }
        main.post {
            if (!isReady) {
                responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            } else {
                val found = productsForTest.filter { (it.productId to it.productType) in wanted }
                responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found)
            }
        }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, responseListener: PurchasesResponseListener) {
        main.post {
            val code = if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED
            val owned = if (isReady) purchasesForTest.filter { it.productType == params.productType } else emptyList()
            responseListener.onQueryPurchasesResponse(result(code), owned)
        }
    }

    /** Shows no payment sheet: the flow ends unpaid, unless a test has paid for it. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val product = params.productDetailsParamsList.first().productDetails
        val paid = payNextFlowForTest
        payNextFlowForTest = false
        main.post {
            if (paid) {
                val purchase = Purchase(product.productId, product.productType)
                purchasesForTest.add(purchase)
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase))
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return result(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        main.post {
            purchasesForTest.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** Test-only: the answer to a connection (a test may make billing unavailable). */
        var setupResponseForTest = BillingResponseCode.OK

        /** Test-only: the products the store lists, with their prices. */
        val productsForTest = mutableListOf<ProductDetails>()

        /** Test-only: the purchases the store holds as paid. */
        val purchasesForTest = mutableListOf<Purchase>()

        /** Test-only: the next purchase flow is paid for and completes. */
        var payNextFlowForTest = false

        /** Test-only: back to a store that lists nothing, owns nothing and connects. */
        fun resetForTest() {
            setupResponseForTest = BillingResponseCode.OK
            productsForTest.clear()
            purchasesForTest.clear()
            payNextFlowForTest = false
        }
    }
}
