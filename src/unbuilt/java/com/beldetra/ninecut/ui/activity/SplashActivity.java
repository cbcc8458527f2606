/*
 * Acts as the launch screen: it first refreshes the user's ad consent status, then runs one ad
 * flow that may set up the mobile ads SDK, act on a push payload from the launch intent, count
 * launches and, on some launches, show a full-screen ad before opening MainActivity. The consent
 * callbacks and the immediate canRequestAds check can each call startAdFlow, so an atomic flag
 * lets only the first call proceed. The screen is left through navigateToMain, called from an ad
 * callback or a delayed handler post, or by finishing right after opening a market or link target.
 * onDestroy clears the handler so no delayed navigation runs after the activity is gone.
 */
package com.beldetra.ninecut.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.beldetra.ninecutforinstagram.R;

import databinding.ActivitySplashBinding;

import collections.CollectionUtils;

import logging.Logger;

import consent.ConsentDebugSettings;
import consent.ConsentInformation;
import consent.ConsentRequestParameters;
import consent.UserMessagingPlatform;

import remoteconfig.RemoteConfig;

import base.BaseActivity;

import runtime.AdHolder;

import util.AdConfig;
import util.IntentUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashActivity extends BaseActivity {

    private ActivitySplashBinding binder;
    private InterstitialAd interstitialAd;
    private ConsentInformation consentInformation;
    /**
     * Set by the first startAdFlow call. Later calls from the other consent paths return at once,
     * so ads are not loaded twice and a launch is not counted twice.
     */
    private AtomicBoolean adFlowStarted = new AtomicBoolean(false);

    /**
     * Created only in scheduleSplashTimeout. It stays null when an ad path is taken, and onDestroy
     * allows for that.
     */
    private android.os.Handler mainHandler;

    /**
     * Shows or hides the spinner and the overlay behind it together. They are shown before an ad
     * load and hidden once the ad is on screen.
     */
    private void updateProgressVisibility(boolean visible) {
        if (visible) {
            binder.loadingIndicator.setVisibility(View.VISIBLE);
            binder.loadingOverlay.setVisibility(View.VISIBLE);
        } else {
            binder.loadingIndicator.setVisibility(View.GONE);
            binder.loadingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Reads, increments and writes back a launch counter in a preferences file named after the
     * package. A missing key starts at 0, so the first launch stores 1. apply() writes
     * asynchronously, so the method returns before the value reaches disk.
     */
    private void incrementAccessCount() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor sharePref = sharedPreferences.edit();

        int numOfAccess = sharedPreferences.getInt("numOfAccess", 0);
        numOfAccess++;
        sharePref.putInt("numOfAccess", numOfAccess);
        Logger.Companion.log("SHAREDPREF >>>> open App : "+numOfAccess+" ");
        sharePref.apply();
    }

    private void startAdFlow() {
        // getAndSet returns the old value, so only the caller that flips it from false to true
        // continues.
        if (adFlowStarted.getAndSet(true)) return;

        boolean showAds = true;
        // 統一廣告旗標：isAdFree 為 true 時關閉廣告
        AdConfig config = AdConfig.Companion.create(getApplicationContext());
        // A null config counts as ad-free, so no SDK setup happens without one.
        if (config == null || config.isAdFree()) {
            showAds = false;
        }

        if(showAds){
            // SDK setup happens only when ads are enabled. The start-up ad loads further down
            // check the same config condition before running.
            MobileAds.initialize(getApplicationContext());

            // Devices in this list receive test ads instead of live ones once the configuration is
            // applied.
            List<String> testDeviceIds = CollectionUtils.listOf(
                    "106EF46F09B1E3C464DC815BCEF41A12",
                    "2BF0685C0EF5DF48EC4D466C02FD1827",
                    "D166F11C47596F21B11B946FF2B2D63C",
                    "0395BE8229F62A1E762E806FBF0CF7B4",
                    "08A296FC1EE15316FC5C48CAD617D8DB",
                    "E7C2AAC69066AABA6FBBD5364B75DC3E",
                    "1A8D364540A19AE670B96E27D4B87AE0",
                    "96D9FAC717CE435DECDFE270628FE562",
                    "2239ADBD87C5A2EC29C9390131F6A1D3",
                    "CE8A25C8616D3BCBE0932363B20A0EA5",
                    "9E8BDBB7A5615F0BADC00CCF79B8E53B",

                    "CA64B7990003F1A4AA71A8BB4CDB36A0",
                    "EBF556789C0CF16F85BF92EAE73208D4",
                    "7BA906AA415298934316EAE699D53B32"
            );
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }

        try {
            // A push payload arrives as a JSON string under the data extra, with an actionId. The
            // market and link actions open their target and finish, which skips launch counting
            // and ads. getRemoteConfig only sets a flag and lets the flow continue. Any parse
            // error or missing key is caught, and the normal flow carries on.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String data = extras.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    String actionId = jsonObject.getString("actionId");
                    if (actionId.contentEquals("goToMarket")) {
                        String pkg = jsonObject.getString("package");
                        IntentUtils.openMarket(this, pkg);
                        finish();
                        return;
                    } else if (actionId.contentEquals("goToLink")) {
                        String link = jsonObject.getString("link");
                        IntentUtils.openLink(this, link);
                        finish();
                        return;
                    } else if (actionId.contentEquals("getRemoteConfig")) {
                        AdConfig configPush = AdConfig.Companion.create(this);
                        if (configPush != null) {
                            configPush.setRemoteConfigRequested(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Counted on every launch that gets past the push handling, ad-free ones included.
        incrementAccessCount();

        // Expected as JSON with adOnAppStart and appOpenCount. An empty value skips straight to
        // the timeout.
        String adStartValue = RemoteConfig.getInstance().getString("ad_on_app_start");
        if (!TextUtils.isEmpty(adStartValue)) {
            boolean googleAds = false;
            AdConfig configAds = AdConfig.Companion.create(this);
            if (configAds != null && !configAds.isAdFree()) {
                googleAds = true;
            }

            if (googleAds) {
                try {
                    JSONObject jsonObject = new JSONObject(adStartValue);
                    boolean adOnAppStart = jsonObject.getBoolean("adOnAppStart");
                    if (adOnAppStart) {
                        int appOpenCount = 0;
                        AdConfig config = AdConfig.Companion.create(this);
                        if (config != null) {
                            appOpenCount = config.getAppOpenCount();
                        }
                        int maxAppOpenCount = jsonObject.getInt("appOpenCount");
                        // With appOpenCount 3, the stored counter goes 0→1, 1→2 and 2→3 over three
                        // launches without an ad. On the fourth launch 3 >= 3, so the counter
                        // resets to 0 and an ad is shown. Ads therefore appear every
                        // maxAppOpenCount+1 launches, and a maximum of 0 shows one on every
                        // launch.
                        if (appOpenCount >= maxAppOpenCount) {
                            AdConfig config1 = AdConfig.Companion.create(this);
                            if (config1 != null) {
                                config1.setAppOpenCount(0);
                            }
                            updateProgressVisibility(true);
                            // A remote flag picks an interstitial or an app-open ad for this
                            // launch.
                            if (RemoteConfig.getInstance().useInterstitialOnStart()) {
                                loadAndShowInterstitialAd();
                            } else {
                                loadAppOpenAd();
                            }
                            // Returning here skips the timeout, so only the ad callbacks move the
                            // user on to MainActivity.
                            return;
                        } else {
                            AdConfig config1 = AdConfig.Companion.create(this);
                            if (config1 != null) {
                                config1.setAppOpenCount(appOpenCount + 1);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete value falls through to the timeout, so the splash
                    // still closes.
                    e.printStackTrace();
                }
            }
        }

        // Reached on launches where no start-up ad is attempted.
        scheduleSplashTimeout();
    }

    /**
     * The callback runs whether a form was shown, was not needed or failed. A null formError means
     * there was no error, so the code and message are left null before logging. In every case
     * startAdFlow runs next.
     */
    private void showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                (formError) -> {
                    Logger.Companion.log("TAG1111 dismiss");
                    Integer errorCode = formError != null ? Integer.valueOf(formError.getErrorCode()) : null;
                    String message = formError != null ? formError.getMessage() : null;
                    Logger.Companion.tagged("TAG1111").log(errorCode + " , " + message);
                    startAdFlow();
                });

    }

    /**
     * Loads a portrait app-open ad and shows it as soon as it arrives. A failed load, a failed
     * show and a dismissal all navigate on, and the overlay is hidden only once the ad is on
     * screen.
     */
    private void loadAppOpenAd() {

        // Request an App Open Ad.
        AdHolder holder = new AdHolder();

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                /* context= */ getApplicationContext(),
                getResources().getString(R.string.admob_app_open_ad_id),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        // The ad is kept in a local holder that the callbacks share. Clearing it
                        // on dismissal drops the reference once the ad is done.
                        holder.appOpenAd = ad;

                        FullScreenContentCallback callback = new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                holder.appOpenAd = null;
                                navigateToMain();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                navigateToMain();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                updateProgressVisibility(false);
                            }
                        };

                        // The callback is attached before show so that no display event is missed.
                        if(holder.appOpenAd != null){
                            ((AppOpenAd) holder.appOpenAd).setFullScreenContentCallback(callback);
                        }
                        if(holder.appOpenAd != null){
                            ((AppOpenAd) holder.appOpenAd).show(SplashActivity.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        navigateToMain();
                    }
                });
    }

    /**
     * Follows the same pattern as the app-open path, but keeps the interstitial in the field. A
     * failed load, a failed show and a dismissal each end in navigateToMain, while clicks and
     * impressions are only logged.
     */
    private void loadAndShowInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_intertitial_on_start_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitial) {
                        Logger.Companion.log("SPLASHINTERAD onAdLoaded");
                        interstitialAd = interstitial;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    Logger.Companion.log("SPLASHINTERAD Ad was clicked.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Logger.Companion.log("SPLASHINTERAD Ad dismissed fullscreen content.");
                                    interstitialAd = null;
                                    navigateToMain();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    navigateToMain();
                                }

                                @Override
                                public void onAdImpression() {
                                    Logger.Companion.log("SPLASHINTERAD Ad recorded an impression.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    updateProgressVisibility(false);
                                    Logger.Companion.log("SPLASHINTERAD Ad showed fullscreen content.");
                                }
                            });
                        }
                        if (interstitialAd != null) {
                            interstitialAd.show(SplashActivity.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Logger.Companion.log("SPLASHINTERAD onAdFailedToLoad " + adError);
                        interstitialAd = null;
                        navigateToMain();
                    }
                });
    }

    private void scheduleSplashTimeout() {
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        // Gives a fixed 1.5 second pause before MainActivity on launches without a start-up ad.
        mainHandler.postDelayed(() -> navigateToMain(), 1500L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binder = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binder.getRoot());

        new ConsentDebugSettings
                .ConsentDebugSettingsBuilder(this)
                .setDebugGeography(1)
                .addTestDeviceHashedId("E876CF9FF8F3BE9B6528004912FB88C3")
                .build();

        // No extra options are set on the request.
        ConsentRequestParameters params = new ConsentRequestParameters.ConsentRequestParametersBuilder()
                .build();

        // Verify consent information before making any ad requests.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The success path always leads on to startAdFlow through the consent form. The error path
        // logs and then calls startAdFlow directly, so a failed update still moves past the splash.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // The consent information state was updated.
                    showConsentForm();
                },
                (formError) -> {
                    // Log the error.
                    Logger.Companion.tagged("TAG1111").log(formError.getErrorCode() + " , " + formError.getMessage());
                    startAdFlow();
                });

        Logger.Companion.log("GDPRRR canRequestAds 1 =>> " + consentInformation.canRequestAds());
        // Consent obtained in the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            // This call and the consent callbacks above can both reach startAdFlow in the same
            // launch. The flag in startAdFlow lets only the first one through.
            startAdFlow();
        }

    }

    /**
     * Opens MainActivity through openActivity, then finishes so that pressing back does not return
     * to the splash.
     */
    public final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        openActivity(this, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks cancels a pending timeout, so it cannot start MainActivity after
        // the splash is destroyed. The null check covers ad launches where no handler was created.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
    }
}
