// Stand-in for Google Play Billing's product, purchase and parameter classes (not served here):
// only the members the app calls. Products and purchases are made by tests only (see BillingClient).
package com.android.billingclient.api

/** A product the store lists; made by a test with its price (micros are millionths of the amount). */
class ProductDetails(val productId: String, val productType: String, formattedPrice: String, priceAmountMicros: Long) {

    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String, val priceAmountMicros: Long)

    class PricingPhase internal constructor(val formattedPrice: String, val priceAmountMicros: Long)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)

    val oneTimePurchaseOfferDetails = if (productType == BillingClient.ProductType.INAPP)
        OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros) else null

    val subscriptionOfferDetails = if (productType == BillingClient.ProductType.SUBS)
        /**
         * Each subscription gets one offer, its token made from the product id, with one pricing
         * phase; Play Billing gives the offers and phases the store holds.
         */
        listOf(SubscriptionOfferDetails("offer-$productId", PricingPhases(listOf(PricingPhase(formattedPrice, priceAmountMicros)))))
    else null
}

/** A paid purchase of one product; made by a test only. */
class Purchase(productId: String, internal val productType: String) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    val products: List<String> = listOf(productId)
    val purchaseState = PurchaseState.PURCHASED
    /**
     * Made from the product id, so two purchases of one product share a token, unlike Play
     * Billing, where each purchase has its own.
     */
    val purchaseToken = "token-$productId"
    var isAcknowledged = false
        internal set
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = ""

            fun setProductId(productId: String) = apply { id = productId }

            fun setProductType(productType: String) = apply { type = productType }

            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<Product>()

        fun setProductList(productList: List<Product>) = apply { list = productList }

        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var type = ""

        fun setProductType(productType: String) = apply { type = productType }

        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null

            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }

            fun setOfferToken(offerToken: String) = apply { token = offerToken }

            /**
             * Builds without an offer token even for a subscription, which Play Billing rejects.
             */
            fun build() = ProductDetailsParams(details!!, token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()

        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }

        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""

        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }

        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
