/*
 * Handles a failed native ad load for one TemplateView. Results from superseded loads are dropped.
 * Otherwise the failure is logged, the container is updated and the view is hidden. The caller's
 * callback then runs only while the context is active and the view is attached to a window.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.beldetra.ninecut.core.ads.nativetemplates.TemplateView;

import java.util.WeakHashMap;

public final class TemplateAdListener extends AdListener {
    public final TemplateView templateView;
    public final long startTime;
    public final View container;
    public final Context context;
    public final ColorFilter onFailure;

    /**
     * @param onFailure            callback invoked with the load error
     * @param templateView         the inner TemplateView (hidden on failure)
     */
    public TemplateAdListener(
            long startTime,
            ColorFilter onFailure,
            Context context,
            View container,
            TemplateView templateView) {
        this.templateView = templateView;
        this.startTime = startTime;
        this.container = container;
        this.context = context;
        this.onFailure = onFailure;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        WeakHashMap activeLoads = AdUtils.activeLoads;
        // startTime identifies the load; if AdUtils no longer treats it as current for this view,
        // a newer load owns the view and nothing is changed.
        if (!AdUtils.isCurrent(templateView, startTime)) {
            return;
        }

        error.getMessage();
        AppLog.log(new Object[0]);
        AdUtils.onLoadFailed(container);
        templateView.setVisibility(View.GONE);

        // Checked after hiding, so the view is hidden even when the callback is skipped.
        if (AdUtils.isActive(context) && templateView.isAttachedToWindow()) {
            onFailure.invoke(error);
        }
    }
}
