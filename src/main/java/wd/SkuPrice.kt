package wd

/** The price of a plan: as the store formats it for the user ([price]) and as a number ([amount]). */
data class SkuPrice(val price: String?, val amount: Double?)
