/*
 * Runs one scheduled native ad load for a TemplateView. It loads only if AdUtils.activeLoads still
 * maps the view to this action's startTime and AdUtils.canLoadAds allows it. It then builds an
 * AdLoader for the native banner unit, with success and failure handlers that receive the same
 * startTime, view, container and callbacks. Otherwise it clears this load and hides the container.
 * Both paths return UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.beldetra.ninecut.core.ads.nativetemplates.TemplateView;
import com.beldetra.ninecutforinstagram.R;

import java.util.WeakHashMap;

public final class NativeAdLoadAction implements ActionFunction {
    public final Context context;
    public final TemplateView templateView;
    /**
     * Identifies this request. It is compared against the value stored for the view before any
     * loading starts.
     */
    public final long startTime;
    public final View container;
    public final AdCallback onAdLoaded;
    public final AdCallback onFailure;

    public NativeAdLoadAction(Context context, TemplateView templateView, long startTime, View container, AdCallback onAdLoaded, AdCallback onFailure) {
        this.context = context;
        this.templateView = templateView;
        this.startTime = startTime;
        this.container = container;
        this.onAdLoaded = onAdLoaded;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke() {
        WeakHashMap adCache = AdUtils.activeLoads;
        TemplateView templateView = this.templateView;
        // A weak-keyed map, so holding an entry does not keep the view alive. A missing entry
        // skips the load.
        Long lastAdLoadTime = (Long) adCache.get(templateView);
        // The stored Long is unboxed and compared by value: a stored 1000 against a startTime of
        // 900 takes the else branch.
        long startTime = this.startTime;
        View container = this.container;
        // Only load when this request is still the latest one for the view
        if (lastAdLoadTime != null && lastAdLoadTime == startTime && (AdUtils.canLoadAds(this.context))) {
            Context context = this.context;
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.admob_native_banner_id))
                    .forNativeAd(new NativeAdLoadedHandler(startTime, onAdLoaded, context, container, templateView))
                    .withAdListener(new NativeAdFailureListener(startTime, onFailure, context, container, templateView))
                    .build();
            // Starts the request. The handlers built above receive the later result or failure.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // When not loading, the entry for this view and startTime is cleared and the container
            // hidden.
            AdUtils.clearLoad(templateView, startTime);
            AdUtils.hideAdContainer(container);
        }
        return UnitValue.INSTANCE;
    }
}
