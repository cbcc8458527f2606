/*
 * A singleton that holds one BillingClient and the product details and prices it has fetched. Once
 * connect has built the client, its purchase updates go to onPurchasesUpdated, and a successful
 * setup queries the details of both kinds of SKU and the purchases already owned. A purchase can
 * start only after its SKU's details have arrived, as launchPurchase reads them from
 * productDetails. New and restored purchases both pass through recordPurchase.
 */
package wd

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import rd.AppPreferences
import xh.AppLog

/**
 * The app's billing through Google Play: it connects to the store, reads the prices of the premium
 * plans, starts a purchase and records a paid plan (bought now or found again on connecting) as the
 * premium state in AppPreferences. Its listeners hear of each step.
 */
object BillingService {

    interface BillingListener {
        fun onConnectionChanged(connected: Boolean, code: Int)

        fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo)

        fun onSubscriptionRestored(purchaseInfo: PurchaseInfo)

        fun onOneTimePurchased(purchaseInfo: PurchaseInfo)

        fun onPricesUpdated(iapKeyPrices: Map<String?, SkuPrice?>?)

        fun onError(errorCode: Int)
    }

    /**
     * SKUs are grouped by product type, and recordPurchase treats any SKU outside oneTimeSkus as a
     * subscription.
     */
    private val subscriptionSkus = listOf("sku_premium_monthly", "sku_premium_yearly")
    private val oneTimeSkus = listOf("sku_premium_lifetime")

    private val listeners = ArrayList<BillingListener>()
    /**
     * Filled by queryPrices and read by launchPurchase; a SKU missing here cannot be bought.
     */
    private val productDetails = HashMap<String, ProductDetails>()
    /**
     * Null until the first successful query, then shared by both queries, so subscription and
     * lifetime prices collect in one map.
     */
    private var prices: HashMap<String?, SkuPrice?>? = null
    private var client: BillingClient? = null
    /**
     * Set by connect before the client exists, so recordPurchase always has it.
     */
    private lateinit var appContext: Context

    /** Starts billing for this run of the app: a new connection, fresh prices, owned plans restored. */
    fun init(context: Context) {
        // Drops the old connection and the cached details before reconnecting, so prices come
        // fresh and a purchase cannot use stale details.
        client?.endConnection()
        client = null
        prices = null
        productDetails.clear()
        connect(context)
    }

    fun addListener(listener: BillingListener) {
        listeners.add(listener)
    }

    /** The plans' prices by SKU, or null until the store has told them. */
    fun getPrices(): Map<String?, SkuPrice?>? = prices

    /** Connects to the store unless connected; then reads the prices and restores the owned plans. */
    fun connect(context: Context) {
        appContext = context.applicationContext
        // The client is built once and kept until init; its listener routes every purchase update
        // to onPurchasesUpdated.
        val billingClient = client ?: BillingClient.newBuilder(appContext)
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases()
            .build()
            .also { client = it }
        // When already connected, no new queries run, so prices and owned purchases are not
        // fetched again.
        if (billingClient.isReady) return
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any code other than OK counts as not connected; listeners still hear the code.
                val connected = billingResult.responseCode == BillingResponseCode.OK
                AppLog.log("billing connected %s (%d)", connected, billingResult.responseCode)
                listeners.forEach { it.onConnectionChanged(connected, billingResult.responseCode) }
                if (connected) {
                    queryPrices(BillingClient.ProductType.SUBS, subscriptionSkus)
                    queryPrices(BillingClient.ProductType.INAPP, oneTimeSkus)
                    restorePurchases(BillingClient.ProductType.SUBS)
                    restorePurchases(BillingClient.ProductType.INAPP)
                }
            }

            // Nothing reconnects here; a later connect call starts the connection again on the
            // same client, as it is no longer ready.
            override fun onBillingServiceDisconnected() {
                listeners.forEach { it.onConnectionChanged(false, BillingResponseCode.SERVICE_DISCONNECTED) }
            }
        })
    }

    fun purchaseSubscription(activity: Activity, sku: String) {
        launchPurchase(activity, sku)
    }

    fun purchaseOneTime(activity: Activity, sku: String) {
        launchPurchase(activity, sku)
    }

    private fun queryPrices(productType: String, skus: List<String>) {
        val products = skus.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client?.queryProductDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingResponseCode.OK) return@queryProductDetailsAsync
            // Created lazily, so getPrices stays null if every query fails.
            val known = prices ?: HashMap<String?, SkuPrice?>().also { prices = it }
            for (details in detailsList) {
                productDetails[details.productId] = details
                val oneTime = details.oneTimePurchaseOfferDetails
                // For a subscription, the price is that of the first pricing phase of its first
                // offer.
                val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
                val price = oneTime?.formattedPrice ?: phase?.formattedPrice
                val micros = oneTime?.priceAmountMicros ?: phase?.priceAmountMicros
                // Micros become units: 4990000 micros gives an amount of 4.99.
                known[details.productId] = SkuPrice(price, micros?.let { it / 1_000_000.0 })
            }
            // Listeners get the whole map each time, including prices from the other query.
            listeners.forEach { it.onPricesUpdated(known) }
        }
    }

    private fun restorePurchases(productType: String) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        client?.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) purchases.forEach { recordPurchase(it, true) }
        }
    }

    private fun launchPurchase(activity: Activity, sku: String) {
        val billingClient = client
        val details = productDetails[sku]
        if (billingClient == null || !billingClient.isReady || details == null) {
            // A ready client that lacks the details means the SKU is unknown to the store or its
            // query has not returned yet.
            val code = if (billingClient?.isReady == true) BillingResponseCode.ITEM_UNAVAILABLE
                else BillingResponseCode.SERVICE_DISCONNECTED
            listeners.forEach { it.onError(code) }
            return
        }
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions need an offer token, and the first offer is used; one-time products have
        // no subscription offers, so none is set.
        details.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build()
        val result = billingClient.launchBillingFlow(activity, params)
        // Only the launch itself is checked here; the outcome of the purchase arrives later
        // through onPurchasesUpdated.
        if (result.responseCode != BillingResponseCode.OK) listeners.forEach { it.onError(result.responseCode) }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A null list with OK is treated as an error too.
        if (result.responseCode == BillingResponseCode.OK && purchases != null) {
            purchases.forEach { recordPurchase(it, false) }
        } else {
            // A cancelled or failed purchase leaves the premium state as it was.
            listeners.forEach { it.onError(result.responseCode) }
        }
    }

    /** A paid plan makes the user premium with it; the store is told that the purchase arrived. */
    private fun recordPurchase(purchase: Purchase, restored: Boolean) {
        // Pending and other unpaid states leave the premium state untouched.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val sku = purchase.products.first()
        val preferences = AppPreferences.getInstance(appContext)
        preferences?.setPremium(true)
        preferences?.currentSku = sku
        // Unacknowledged purchases are acknowledged, and the result is only logged.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client?.acknowledgePurchase(params) { AppLog.log("acknowledged %s: %d", sku, it.responseCode) }
        }
        val info = PurchaseInfo(sku, purchase.purchaseToken)
        listeners.forEach {
            // Order matters: one-time SKUs are checked first, so a restored lifetime purchase
            // reaches no callback, and only subscriptions get the restored callback.
            when {
                sku in oneTimeSkus -> if (!restored) it.onOneTimePurchased(info)
                restored -> it.onSubscriptionRestored(info)
                else -> it.onSubscriptionPurchased(info)
            }
        }
    }
}
