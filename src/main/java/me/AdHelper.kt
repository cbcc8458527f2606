package me

import android.content.Context
import xh.AppLog
import android.app.Activity
import android.view.ViewGroup
import com.beldetra.ninecutforinstagram.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Full-screen ads shown between screens to users who have not bought premium. */
object AdHelper {
    /**
     * Loads the next full-screen ad ahead of time. No ad service is part of the build, so there is
     * nothing to load and the app goes on without one.
     */
    fun preload(context: Context) {
        AppLog.log("no full-screen ad to preload in %s", context.javaClass.simpleName)
    }

    fun initialize(context: Context) {
        MobileAds.initialize(context)
    }

    /** Puts a banner in [container]; when none loads the container is hidden and the screen goes on. */
    fun loadBanner(activity: Activity, container: ViewGroup, listener: AdListener?) {
        val adView = AdView(activity)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = activity.getString(R.string.banner_ad_unit_id)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                AppLog.log("banner failed: %s", error.message)
                container.removeView(adView)
                container.visibility = android.view.View.GONE
                listener?.onAdFailedToLoad(error)
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Shows a full-screen ad when one loads; with none the app just goes on. */
    fun showInterstitial(activity: Activity) {
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_id), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = ad.show(activity)
            })
    }
}
