// Stand-in for Google Mobile Ads' banner AdView (not served here). With no ad service, every load
// fails as it would offline (a network error, told on the main thread) and the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    /**
     * Unlike the SDK, this loads without adSize and adUnitId set.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(
                LoadAdError(LoadAdError.ERROR_CODE_NETWORK_ERROR, "Network error", "com.google.android.gms.ads")
            )
        }
    }
}
