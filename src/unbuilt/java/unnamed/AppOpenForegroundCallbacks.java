/*
 * Activity lifecycle callbacks that decide whether to show an app-open ad when the app comes back
 * to the foreground, using static state in AppOpenAdState shared by every instance.
 * onActivityStarted and onActivityStopped keep a count of started activities and the time the app
 * went to the background. A return after at least 30 seconds sets a flag that onActivityResumed
 * consumes. onActivityResumed then checks activity state, ad permission, a busy fullscreen ad, ad
 * expiry and a remote-config frequency counter, logging a named reason for each skip, before
 * showing the ad. Only kind 0 does any of this; kind 1 makes every callback a no-op.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONObject;

public final class AppOpenForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * 0 from the no-argument constructor enables the app-open logic; 1 from the other constructor
     * turns every callback into a no-op.
     */
    public final int kind;

    public AppOpenForegroundCallbacks() {
        this.kind = 0;
    }

    /**
     * The argument is not stored; it only selects kind 1.
     */
    public AppOpenForegroundCallbacks(com.bumptech.glide.a glide) {
        this.kind = 1;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.kind) {
            // getClass on the activity acts as a null check and throws NullPointerException when
            // the activity is null.
            case 0 -> activity.getClass();
            default -> {
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.kind) {
            case 0 -> activity.getClass();
            default -> {
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.kind) {
            case 0 -> activity.getClass();
            default -> {
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.kind) {
            case 0 -> {
                activity.getClass();
                // The flag is set only by onActivityStarted after a long enough background.
                // Clearing it at once gives each foreground return at most one show attempt, even
                // when a later check fails.
                if (!AppOpenAdState.showOnResume) {
                    return;
                }
                AppOpenAdState.showOnResume = false;
                Context applicationContext = activity.getApplicationContext();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, "activity_not_ready", "foreground_return", null);
                    return;
                }
                if (!AdsGate.canShowAds(applicationContext)) {
                    AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, "ads_not_allowed", "foreground_return", null);
                    return;
                }
                // Another fullscreen ad is already on screen.
                if (AnalyticsTracker.activeFullscreen != null) {
                    AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, "fullscreen_busy", "foreground_return", null);
                    return;
                }
                // A loaded ad expires after four hours
                if (AppOpenAdState.loadedAd != null && SystemClock.elapsedRealtime() - AppOpenAdState.loadedAt >= 14400000L) {
                    // Both fields are cleared so the expired ad counts as not loaded below and a
                    // fresh load is started.
                    AppOpenAdState.loadedAd = null;
                    AppOpenAdState.loadedAt = 0L;
                }
                // With no ad, this return is lost, but a load starts so a later return can show
                // one.
                if (AppOpenAdState.loadedAd == null) {
                    AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, "not_ready", "foreground_return", Boolean.FALSE);
                    AppOpenAdState.loadAd(applicationContext);
                    return;
                }
                // The frequency prefs object is created lazily on first use and then reused.
                if (AdFrequencyPrefs.instance == null) {
                    AdFrequencyPrefs.instance = new AdFrequencyPrefs(applicationContext);
                }
                AdFrequencyPrefs frequencyPrefs = AdFrequencyPrefs.instance;
                boolean showAllowed;
                // Showing is refused when the prefs are disabled, the config string is empty,
                // adOnAppStart is false or parsing fails.
                if (frequencyPrefs != null && !frequencyPrefs.isDisabled()) {
                    // The config is a JSON string such as {"adOnAppStart":true,"appOpenCount":2}.
                    // With appOpenCount 2 the stored counter goes 0→1 (no show), 1→2 (no show),
                    // then 2≥2 resets it to 0 and shows, so one in three eligible returns shows an
                    // ad.
                    String config = AdsGate.remoteConfig.getString("ad_on_app_start");
                    if (config == null) {
                        config = "";
                    }
                    if (config.length() != 0) {
                        Object result;
                        try {
                            JSONObject object = new JSONObject(config);
                            boolean show;
                            if (!object.getBoolean("adOnAppStart")) {
                                show = false;
                            } else {
                                SharedPreferences preferences = (SharedPreferences) frequencyPrefs.prefs;
                                // When the prefs are missing the counter reads as 0.
                                int counter = preferences != null ? preferences.getInt("adOnAppStartCounter", 0) : 0;
                                int openCount = object.getInt("appOpenCount");
                                SharedPreferences.Editor editor = (SharedPreferences.Editor) frequencyPrefs.editor;
                                if (counter >= openCount) {
                                    if (editor != null) {
                                        editor.putInt("adOnAppStartCounter", 0);
                                        editor.apply();
                                    }
                                    show = true;
                                } else {
                                    if (editor != null) {
                                        editor.putInt("adOnAppStartCounter", counter + 1);
                                        editor.apply();
                                    }
                                    show = false;
                                }
                            }
                            result = show;
                        } catch (Throwable e) {
                            result = new ResultFailure(e);
                        }
                        if (ResultUtils.exceptionOrNull(result) != null) {
                            LogTree.logError(new Object[0]);
                        }
                        // A failure counts as not allowed; otherwise the Boolean computed above is
                        // used.
                        showAllowed = (Boolean) (result instanceof ResultFailure ? Boolean.FALSE : result);
                    } else {
                        showAllowed = false;
                    }
                } else {
                    showAllowed = false;
                }
                if (!showAllowed) {
                    AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, "remote_config_frequency", "foreground_return", Boolean.TRUE);
                    return;
                }
                AppOpenAd ad = AppOpenAdState.loadedAd;
                if (ad == null) {
                    return;
                }
                ShowSession session = AnalyticsTracker.startShowSession(AdFormat.APP_OPEN_AD, activity, "foreground_return");
                // With no session the ad is not cleared, so it stays loaded for a later return.
                if (session == null) {
                    return;
                }
                // The ad is cleared before it is shown so it is used at most once. An exception
                // thrown by show is reported through onShowFailed, and later events go to the
                // content callback.
                AppOpenAdState.loadedAd = null;
                AppOpenAdState.loadedAt = 0L;
                ad.setFullScreenContentCallback(new AppOpenShowCallback(session, activity, 0));
                try {
                    ad.show(activity);
                } catch (Exception e) {
                    LogTree.logError(new Object[0]);
                    AppOpenAdState.onShowFailed(session, activity, "show_exception");
                }
            }
            default -> {
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0 -> {
                activity.getClass();
                // Both getClass calls are null checks on the arguments.
                bundle.getClass();
            }
            default -> {
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        String reason;
        switch (this.kind) {
            case 0 -> {
                activity.getClass();
                // This counts as a return only when no activity was started and the last stop was
                // not a configuration change, so a rotation's stop and start do not trigger an ad.
                boolean returningToForeground = AppOpenAdState.startedCount == 0 && !AppOpenAdState.changingConfigurations;
                // The count is raised after the test so the first start sees 0.
                AppOpenAdState.startedCount++;
                if (!returningToForeground) {
                    return;
                }
                // The first foreground of the process never shows an ad.
                if (!AppOpenAdState.hadFirstForeground) {
                    AppOpenAdState.hadFirstForeground = true;
                    AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, "first_foreground", "foreground_return", null);
                    return;
                }
                // A suppression reason applies once: it is cleared and logged as suppressed_
                // followed by the reason.
                String suppressedReason = AppOpenAdState.suppressedReason;
                if (suppressedReason != null) {
                    AppOpenAdState.suppressedReason = null;
                    AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, "suppressed_".concat(suppressedReason), "foreground_return", null);
                    return;
                }
                long backgroundDuration = SystemClock.elapsedRealtime() - AppOpenAdState.backgroundedAt;
                // A backgroundedAt of 0 means no background time was recorded. Example: stopped at
                // 100000 ms and started at 125000 ms gives 25000 < 30000, so short_background;
                // started at 140000 ms gives 40000, so the show is deferred.
                if (AppOpenAdState.backgroundedAt == 0 || backgroundDuration < 30000) {
                    reason = "short_background";
                } else {
                    // The show attempt waits for onActivityResumed, which checks whether the
                    // activity can host it.
                    AppOpenAdState.showOnResume = true;
                    return;
                }
                AnalyticsTracker.logSkippedFullscreen(activity, AdFormat.APP_OPEN_AD, reason, "foreground_return", null);
            }
            default -> {
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.kind) {
            case 0 -> {
                activity.getClass();
                // The count is clamped at zero so a stop without a matching start cannot drive it
                // negative.
                int i = AppOpenAdState.startedCount - 1;
                if (i < 0) {
                    i = 0;
                }
                AppOpenAdState.startedCount = i;
                boolean isChangingConfigurations = activity.isChangingConfigurations();
                // The value is kept for the next onActivityStarted to tell rotation from a real
                // return.
                AppOpenAdState.changingConfigurations = isChangingConfigurations;
                // The last started activity stopped for real: record when the app went to the
                // background and cancel any pending show.
                if (AppOpenAdState.startedCount == 0 && !isChangingConfigurations) {
                    AppOpenAdState.backgroundedAt = SystemClock.elapsedRealtime();
                    AppOpenAdState.showOnResume = false;
                }
            }
            default -> {
            }
        }
    }
}
