// Stand-in for Google Mobile Ads (not served here): only the members the app calls.
package com.google.android.gms.ads

/** Told how an ad load ended. */
abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
