// Stand-in for Google Mobile Ads' banner AdView. With no ad service, every load fails as it
// would offline (a network error, told on the main thread) and the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(LoadAdError(2, "Network error", "com.google.android.gms.ads"))
        }
    }
}
