/*
 * Decides what a launch does before the app moves on to MainActivity. onCreate installs a
 * keep-on-screen splash condition and handles an optional JSON "data" extra, which can set a flag,
 * open a link or open a market page. It then either calls proceed(false) for ad-free users, or
 * starts a load job and requests a consent update with listeners. proceed runs at most once per
 * instance; it bumps two launch counters and then either starts an app-open job with ads
 * initialization or schedules a delay job. goToMain and onDestroy share the teardown of the ad
 * callback and the jobs.
 */
package com.beldetra.ninecut.core.ui.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.beldetra.ninecutforinstagram.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityCoroutineBlock;
import unnamed.AdsInitListener;
import unnamed.AdsInitializer;
import unnamed.BaseActivity;
import unnamed.ConsentInfo;
import unnamed.ConsentManager;
import unnamed.ConsentProvider;
import unnamed.ConsentRequestParams;
import unnamed.CoroutineLauncher;
import unnamed.LaunchedJob;
import unnamed.LifecycleScopes;
import unnamed.Links;
import unnamed.Logger;
import unnamed.PrefsManager;
import unnamed.RatePrompt;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigHolder;
import unnamed.SplashJobBlock;
import unnamed.SplashListener;
import unnamed.SplashScreenCompat31;
import unnamed.StringUtils;

/**
 * Splash screen: handles notification actions, requests consent information when ads
 * are shown, optionally shows an app-open ad and then continues to {@link MainActivity}.
 */
public final class SplashActivity extends BaseActivity {

    /**
     * Passed as the last constructor argument of SplashJobBlock and AdsInitListener on some paths;
     * other paths pass 1 to the same constructors.
     */
    public static final int FLAG_NONE = 0;

    public PrefsManager prefs;
    public ConsentInfo consentInformation;
    public InterstitialAd interstitialAd;
    /**
     * Cleared when a notification action leaves the splash and when goToMain runs.
     */
    public boolean autoAdvance = true;
    public boolean destroyed;
    public LaunchedJob loadJob;
    /**
     * compareAndSet on this flag lets proceed's body run once, even if proceed is called again or
     * from another thread.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public boolean finishing;
    public LaunchedJob delayJob;
    public LaunchedJob appOpenJob;

    /**
     * True only while neither this class's flags nor the framework's own state show that the
     * activity is going away.
     */
    public final boolean isActive() {
        return !finishing && !destroyed && !isFinishing() && !isDestroyed();
    }

    /**
     * Nulling the field makes a second call a no-op, and lets proceed cancel any earlier job
     * before launching a new one.
     */
    public final void cancelAppOpenJob() {
        LaunchedJob job = appOpenJob;
        if (job != null) job.cancel(null);
        appOpenJob = null;
    }

    public final void cancelLoadJob() {
        LaunchedJob job = loadJob;
        if (job != null) job.cancel(null);
        loadJob = null;
    }

    public final void proceed(boolean withLoadingAd) {
        if (!started.compareAndSet(false, true)) return;
        // Stops the job that onCreate started alongside the consent request, so it does not keep
        // running once proceed has taken over.
        cancelLoadJob();
        SharedPreferences ninecutPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Counts every proceed run, so the first launch stores 1.
        final int numOfAccess = ninecutPrefs.getInt("numOfAccess", 0) + 1;
        ninecutPrefs.edit().putInt("numOfAccess", numOfAccess).apply();

        SharedPreferences onePrefs = RatePrompt.getPreferences(this);
        final int sessionCount = onePrefs.getInt("rate_session_count", 0) + 1;
        onePrefs.edit().putInt("rate_session_count", sessionCount).apply();

        Logger.debug(new Object[0]);
        Logger.debug();

        if (withLoadingAd) {
            if (!prefs.isAdFree()) {
                RemoteConfig remoteConfig = RemoteConfigHolder.config;
                String configJson = remoteConfig.getString("ad_on_app_start");
                // A null or blank config skips the ad path and falls through to the delay job.
                if (configJson != null && !StringUtils.isBlank(configJson)) {
                    try {
                        JSONObject json = new JSONObject(configJson);
                        if (json.getBoolean("adOnAppStart")) {
                            SharedPreferences stored = (SharedPreferences) prefs.preferences;
                            int counter = stored != null ? stored.getInt("adOnAppStartCounter", 0) : 0;
                            // Example with appOpenCount 3: stored counters 0, 1 and 2 are each
                            // increased and no ad runs; when the counter reaches 3 it is reset to
                            // 0 and the ad path runs, so every fourth eligible launch takes it.
                            int threshold = json.getInt("appOpenCount");
                            if (counter < threshold) {
                                // Not due yet: count this launch and continue without an ad
                                SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                                if (editor != null) {
                                    editor.putInt("adOnAppStartCounter", counter + 1);
                                    editor.commit();
                                }
                            } else {
                                SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                                if (editor != null) {
                                    editor.putInt("adOnAppStartCounter", 0);
                                    editor.commit();
                                }
                                cancelAppOpenJob();
                                // The app-open job is launched before ads initialization, and the
                                // return below keeps the delay job from also being scheduled.
                                appOpenJob = CoroutineLauncher.launch(LifecycleScopes.of(this), null, new SplashJobBlock(this, null, FLAG_NONE), 3);
                                // The only difference between the two branches is the flag given
                                // to the listener, chosen by remoteConfig.isEnabled().
                                if (remoteConfig.isEnabled()) {
                                    AdsInitializer.initialize(getApplicationContext(), new AdsInitListener(this, 1));
                                } else {
                                    AdsInitializer.initialize(getApplicationContext(), new AdsInitListener(this, FLAG_NONE));
                                }
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key ends up here and, like adOnAppStart
                        // being false, falls through to the delay job.
                        Logger.error(new Object[0]);
                    }
                }
            }
        }
        // Cancels any earlier delay job so only one is pending.
        LaunchedJob job = delayJob;
        if (job != null) job.cancel(null);
        delayJob = CoroutineLauncher.launch(LifecycleScopes.of(this), null, new ActivityCoroutineBlock(this, null, 8), 3);
    }

    public final void goToMain() {
        // The finishing flag makes repeat calls no-ops, so MainActivity is opened once.
        if (finishing) return;
        finishing = true;
        autoAdvance = false;
        // Setting destroyed makes isActive() false from here on.
        destroyed = true;
        // Detaches the ad callback so the ad cannot call back into this finished activity.
        if (interstitialAd != null) interstitialAd.setFullScreenContentCallback(null);
        interstitialAd = null;
        cancelAppOpenJob();
        LaunchedJob job = delayJob;
        if (job != null) job.cancel(null);
        Intent intent = new Intent(this, MainActivity.class);
        BaseActivity.openActivity(this, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PrefsManager splash;
        if (Build.VERSION.SDK_INT >= 31) {
            splash = new SplashScreenCompat31(this);
        } else {
            splash = new PrefsManager(this);
        }
        splash.install();
        // The keep-on-screen condition is set before super.onCreate.
        splash.setKeepOnScreenCondition(new SplashListener(this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Creates the shared PrefsManager lazily; if it is still null, the splash goes straight to
        // MainActivity.
        if (PrefsManager.instance == null) {
            PrefsManager.instance = new PrefsManager((Context) this);
        }
        prefs = PrefsManager.instance;
        if (prefs == null) {
            goToMain();
            return;
        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String data = extras.getString("data");
                if (data != null && !TextUtils.isEmpty(data)) {
                    // Action sent with a notification payload
                    JSONObject jsonObject = new JSONObject(data);
                    // Action IDs other than the three cases fall through, and the normal flow
                    // continues.
                    switch (jsonObject.getString("actionId")) {
                        case "getRemoteConfig":
                            // Commits the flag synchronously, then continues with the normal
                            // consent and ad flow.
                            SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                            if (editor != null) {
                                editor.putBoolean("callFirebaseConfig", true);
                                editor.commit();
                            }
                            break;
                        case "goToLink":
                            // Link and market actions clear autoAdvance, finish and return, which
                            // skips consent and proceed entirely.
                            autoAdvance = false;
                            Links.openUrl(this, jsonObject.getString("link"));
                            finish();
                            return;
                        case "goToMarket":
                            autoAdvance = false;
                            Links.openMarket(this, jsonObject.getString("package"));
                            finish();
                            return;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while parsing the extra is logged, and startup continues as if there
            // were no extra.
            Logger.error(new Object[0]);
        }

        if (prefs.isAdFree()) {
            // No ads, so no consent request is needed
            proceed(false);
            return;
        }

        consentInformation = (ConsentInfo) ((ConsentProvider) ConsentManager.from(this).consentProvider).getConsentInformation();
        ConsentRequestParams params = new ConsentRequestParams(24);
        cancelLoadJob();
        // The load job is started before the consent request, so it runs while the request is
        // pending; proceed cancels it.
        loadJob = CoroutineLauncher.launch(LifecycleScopes.of(this), null, new SplashJobBlock(this, null, 1), 3);
        consentInformation.requestConsentInfoUpdate(this, params,
            new SplashListener(this),
            new SplashListener(this));
    }

    @Override
    public final void onDestroy() {
        // Same teardown as goToMain without opening MainActivity; delayJob is cancelled but its
        // field keeps the reference.
        destroyed = true;
        if (interstitialAd != null) interstitialAd.setFullScreenContentCallback(null);
        interstitialAd = null;
        cancelAppOpenJob();
        cancelLoadJob();
        if (delayJob != null) delayJob.cancel(null);
        super.onDestroy();
    }
}
