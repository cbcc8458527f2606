// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here): told what a
// full-screen ad did. With no ad service no ad ever shows, so nothing calls it here.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}
