package wd

/** A paid plan as BillingService reports it: its SKU and the store's token for the purchase. */
data class PurchaseInfo(val sku: String, val purchaseToken: String)
