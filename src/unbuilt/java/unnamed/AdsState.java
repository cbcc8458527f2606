/*
 * Keeps one interstitial ad in static state that is shared by the whole process, and hands it to
 * an activity when asked. load starts initialization only when ads may be requested, no ad is
 * cached and no load is marked in flight. show consumes the cached ad, logs each skip to analytics
 * and asks for a new load when the ad is missing or throws while showing.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdsState {
	public static InterstitialAd interstitialAd;
	public static boolean isLoading;
	public static long loadTime;

	public static void load(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (AdsEligibility.canRequestAds(applicationContext) && interstitialAd == null && !isLoading) {
			// Set before initialization starts, so repeated calls during a pending load do
			// nothing.
			isLoading = true;
			AdInitializer.initialize(applicationContext, new AdInitCallback(applicationContext, 4));
		}
	}

	public static boolean show(BaseActivity activity, String placement) {
		InterstitialAd ad = interstitialAd;
		AdFormat format = AdFormat.INTERSTITIAL_AD;
		if (ad == null) {
			AnalyticsTracker.logSkippedFullscreen(activity, format, "not_ready", placement, Boolean.FALSE);
			load(activity.getApplicationContext());
			return false;
		}
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			// A null event means the tracker did not grant the fullscreen slot, so nothing is
			// shown and the cached ad stays in place.
			AnalyticsEvent event = AnalyticsTracker.tryAcquireFullscreen(format, activity, placement);
			if (event == null) {
				return false;
			}
			// the ad is consumed before showing so it is never shown twice
			interstitialAd = null;
			ad.setFullScreenContentCallback(new InterstitialCallback(event, activity, 1));
			try {
				ad.show(activity);
				return true;
			} catch (Exception e) {
				DebugLog.log(new Object[0]);
				// The acquired slot is released and a new load is requested; the failed ad is not
				// put back because it was already cleared.
				AnalyticsTracker.releaseFullscreen(event, "show_exception");
				load(activity.getApplicationContext());
				return false;
			}
		}
		AnalyticsTracker.logSkippedFullscreen(activity, format, "activity_not_ready", placement, Boolean.TRUE);
		return false;
	}
}
