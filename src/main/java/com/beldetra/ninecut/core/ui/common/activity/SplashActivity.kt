/*
 * Acts as the launch gate: it gathers consent, optionally initialises ads, acts on a JSON payload
 * in the intent's "data" extra, counts launches, and then either shows a start ad or waits 1.5 s
 * before opening MainActivity. startLaunchFlow can be reached from three places: the consent form
 * closing, a consent-update failure, and canRequestAds already being true in onCreate. An
 * AtomicBoolean lets its body run once. On the ad path an interstitial or an app-open ad is chosen
 * by a feature flag, and each load failure, show failure or dismissal ends in launchMainActivity.
 * The loading overlay covers the wait and is hidden once ad content is on screen.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import base.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.beldetra.ninecutforinstagram.R
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import databinding.ActivitySplashBinding
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import me.ImageUtils
import rd.AppPreferences
import vd.FeatureFlags
import xh.AppLog

class SplashActivity : BaseActivity() {
    // for splash delay
    private var handler: Handler? = null
    /**
     * The first caller flips it through getAndSet and runs the launch flow; later callers see true
     * and do nothing.
     */
    private val launchStarted = AtomicBoolean(false)

    // binding a layout file
    private lateinit var binding: ActivitySplashBinding
    /**
     * Read and written through the companion accessors so the nested InterstitialContentCallback
     * can clear it after dismissal.
     */
    private var interstitialAd: InterstitialAd? = null

    private lateinit var consentInformation: ConsentInformation

    /**
     * formError is null when no error occurred; the launch continues either way once the form is
     * dismissed or skipped.
     */
    private fun showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this)
        { formError ->
            AppLog.log("TAG1111 dismiss")
            AppLog.log("${formError?.getErrorCode()} , ${formError?.getMessage()}")
            startLaunchFlow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        val debugSettings: ConsentDebugSettings =
            ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("E8C7347C2252A3E6E56357B0AC3406E4")
                .build()

        val params: ConsentRequestParameters = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The callbacks arrive later. A failed update is logged and still continues the launch, so
        // consent errors never block the app.
        consentInformation.requestConsentInfoUpdate(
            this, params,
            { this.showConsentForm() },
            {
                this.logConsentError(it)
                startLaunchFlow()
            }
        )
        AppLog.log("GDPRRR canRequestAds 1 =>> ${consentInformation.canRequestAds()}")
        // canRequestAds reflects consent stored by earlier runs, so a returning user proceeds at
        // once. The later consent callbacks then reach startLaunchFlow again and are absorbed by
        // the guard. On a first run it is false, and the launch waits for those callbacks.
        if (consentInformation.canRequestAds()) {
            startLaunchFlow()
        }
    }

    /**
     * Clears the pending delayed launch so MainActivity is not opened after this activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
        this.handler = null
    }

    private fun updateLoadingVisibility(visible: Boolean) {
        if (visible) {
            binding.progressBar.visibility = View.VISIBLE
            binding.loadingOverlay.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.loadingOverlay.visibility = View.GONE
        }
    }

    /**
     * Increments a launch counter kept in preferences named after the package; for example, a
     * stored 4 becomes 5. apply writes it asynchronously.
     */
    private fun recordAppOpen() {
        val sp: SharedPreferences = this.getSharedPreferences(this.packageName, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sp.edit()
        val numOfAppAccess: Int = sp.getInt("numOfAccess", 0) + 1
        editor.putInt("numOfAccess", numOfAppAccess)
        AppLog.log("SHAREDPREF >>>> open App : $numOfAppAccess ")
        editor.apply()
    }

    private fun startLaunchFlow() {
        if (!launchStarted.getAndSet(true)) {
            val preferences: AppPreferences? = AppPreferences.getInstance(
                this.applicationContext
            )
            // Mobile Ads is initialised only when preferences exist and ads are not removed. The
            // ad-on-start block below checks the same two conditions, so no ad is requested
            // otherwise.
            if (preferences != null && !preferences.isAdsRemoved()) {
                MobileAds.initialize(this.applicationContext)
                val testDeviceIds: MutableList<String> = ArrayList()
                testDeviceIds.add("21550D3244F878DA8A41AB5E033C4AF0")
                val configuration: RequestConfiguration =
                    RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
                MobileAds.setRequestConfiguration(configuration)
            }
            try {
                // The payload is JSON with "actionId". "goToMarket" opens the "package" entry and
                // "goToLink" opens the "link" entry; both finish without counting the launch or
                // opening MainActivity. "getRemoteConfig" sets a flag and continues, and other
                // values are ignored. Missing keys or bad JSON are caught, and the launch goes on.
                val extras: Bundle? = intent.extras
                if (extras != null) {
                    val values: String? = extras.getString("data")
                    if (!TextUtils.isEmpty(values)) {
                        val json: JSONObject = JSONObject(values)
                        val actionId: String = json.getString("actionId")
                        if (actionId.contentEquals("goToMarket")) {
                            val packageName: String = json.getString("package")
                            ImageUtils.openMarket(this, packageName)
                            finish()
                            return
                        } else if (actionId.contentEquals("goToLink")) {
                            val link: String = json.getString("link")
                            ImageUtils.openLink(this, link)
                            finish()
                            return
                        } else if (actionId.contentEquals("getRemoteConfig")) {
                            AppPreferences.getInstance(this)?.setRemoteConfigRequested(true)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            recordAppOpen()

            // Expected to be JSON holding the boolean "adOnAppStart" and the integer
            // "appOpenCount".
            val appOpen: String? = FeatureFlags.get().getString("ad_on_app_start")
            if (!TextUtils.isEmpty(appOpen)) {
                val appPreferences: AppPreferences? = AppPreferences.getInstance(this)
                if (appPreferences != null && !appPreferences.isAdsRemoved()) {
                    try {
                        val json: JSONObject = JSONObject(appOpen)
                        val canShow: Boolean = json.getBoolean("adOnAppStart")
                        if (canShow) {
                            val count: Int = AppPreferences.getInstance(this)?.getAppOpenCount() ?: 0
                            val maxCount: Int = json.getInt("appOpenCount")
                            // With appOpenCount 2, the stored count goes 0→1, then 1→2, and on the
                            // third pass 2≥2 shows an ad and resets it to 0. That gives an ad
                            // every third launch, and a maxCount of 0 shows one every time.
                            if (count >= maxCount) {
                                AppPreferences.getInstance(this)?.setAppOpenCount(0)
                                updateLoadingVisibility(true)
                                val interstitial: Boolean = FeatureFlags.get().isInterstitialOnStart
                                if (interstitial) {
                                    loadInterstitialAd()
                                } else {
                                    loadAppOpenAd()
                                }
                                // Skips scheduleMainLaunch; the ad callbacks open MainActivity
                                // instead.
                                return
                            } else {
                                AppPreferences.getInstance(this)?.setAppOpenCount(count + 1)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            scheduleMainLaunch()
        }
    }

    private fun loadAppOpenAd() {
        // A local captured by the callbacks; clearing it on dismissal leaves nothing to show
        // again.
        var appOpenAd: AppOpenAd? = null

        val appOpenAdLoadCallback: AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad

                appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Drop the reference so the ad is not shown a second time.
                        appOpenAd = null
                        launchMainActivity()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        launchMainActivity()
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        setLoadingVisible(this@SplashActivity, false)
                    }
                }
                // The ad is shown as soon as it loads, while the loading overlay is still visible.
                appOpenAd?.show(this@SplashActivity)
            }

            /**
             * Called when an app open ad has failed to load.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                launchMainActivity()
            }
        }

        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            this.applicationContext, this.resources.getString(R.string.admob_app_open_ad_id), request,
            appOpenAdLoadCallback
        )
    }

    private fun loadInterstitialAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            this.getString(R.string.admob_intertitial_on_start_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    AppLog.log("SPLASHINTERAD onAdLoaded")
                    // Stored before use so the dismissal callback can clear the same reference
                    // through the companion.
                    setInterstitialAd(this@SplashActivity, ad)
                    val interstitialAd: InterstitialAd? =
                        getInterstitialAd(this@SplashActivity)
                    interstitialAd?.setFullScreenContentCallback(
                        InterstitialContentCallback(this@SplashActivity)
                    )
                    val interstitialAd0: InterstitialAd? =
                        getInterstitialAd(this@SplashActivity)
                    interstitialAd0?.show(this@SplashActivity)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AppLog.log("SPLASHINTERAD onAdFailedToLoad $adError")
                    setInterstitialAd(this@SplashActivity, null)
                    launchMainActivity()
                }
            })
    }

    private fun logConsentError(error: FormError) {
        AppLog.log("${error.getErrorCode()} , ${error.getMessage()}")
    }

    /**
     * The handler is kept in a field so onDestroy can cancel the 1500 ms post if the activity goes
     * away first.
     */
    private fun scheduleMainLaunch() {
        val targetActivity = this
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed({ targetActivity.launchMainActivity() }, 1500L)
    }

    /**
     * Public so the nested callback class can call it. Finishing keeps back navigation from
     * returning to the splash.
     */
    fun launchMainActivity() {
        openScreen(this, Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Static-style accessors that let code holding only a SplashActivity reference reach its
     * private ad field and overlay toggle.
     */
    companion object {
        fun getInterstitialAd(activity: SplashActivity): InterstitialAd? {
            return activity.interstitialAd
        }

        fun setLoadingVisible(activity: SplashActivity, visible: Boolean) {
            activity.updateLoadingVisibility(visible)
        }

        fun setInterstitialAd(activity: SplashActivity, interstitialAd: InterstitialAd?) {
            activity.interstitialAd = interstitialAd
        }
    }

    /**
     * A nested rather than inner class, so it holds the activity explicitly and, on dismissal,
     * clears the stored ad before launching MainActivity.
     */
    class InterstitialContentCallback(
        private val activity: SplashActivity
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            // Called when a click is recorded for an ad.
            AppLog.log("SPLASHINTERAD Ad was clicked.")
        }

        override fun onAdDismissedFullScreenContent() {
            AppLog.log("SPLASHINTERAD Ad dismissed fullscreen content.")
            // Set the ad reference to null so you don't show the ad a second time.
            setInterstitialAd(activity, null)
            activity.launchMainActivity()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            activity.launchMainActivity()
        }

        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
            AppLog.log("SPLASHINTERAD Ad recorded an impression.")
        }

        override fun onAdShowedFullScreenContent() {
            setLoadingVisible(activity, false)
            AppLog.log("SPLASHINTERAD Ad showed fullscreen content.")
        }
    }
}
