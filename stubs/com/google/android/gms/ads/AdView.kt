// Stand-in for Google Mobile Ads (not served here): only the members the app calls.
// There is no ad service, so a banner load fails as it would offline and the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(LoadAdError(LoadAdError.ERROR_CODE_NETWORK_ERROR, "Network Error"))
        }
    }
}
