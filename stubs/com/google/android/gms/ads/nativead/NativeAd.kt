// Stand-in for Google Mobile Ads (not served here): only the members the app calls.
package com.google.android.gms.ads.nativead

/** A loaded native ad; none is ever loaded, since no ad service is reached. */
abstract class NativeAd {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
