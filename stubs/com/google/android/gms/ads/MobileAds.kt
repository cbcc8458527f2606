// Stand-in for Google Mobile Ads' MobileAds: there is no ad service here.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
    }
}
