/*
 * Shows adaptive banner ads inside a LinearLayout container and keeps at most one loader per
 * container in a weak map. loadBanner takes one of three paths. With ads off it hides the
 * container; an active loader is left alone; otherwise old ad views are torn down and a fresh
 * loader is started that watches the activity lifecycle and the container's layout.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class BannerAds {
    /**
     * Maps each container to its BannerLoader. Weak keys let an entry go once nothing else holds
     * the container.
     */
    public static final WeakHashMap cache = new WeakHashMap();

    /**
     * Width in dp is the container's width once measured, else the screen width, divided by
     * density and truncated. For example, an unmeasured container on a 1080 px screen at density
     * 2.75 gives 392 dp.
     */
    public static AdSize adaptiveBannerSize(Context context, LinearLayout linearLayout) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = linearLayout.getWidth();
        Integer valueOf = width > 0 ? Integer.valueOf(width) : null;
        float f = displayMetrics.density;
        int intValue = (int) ((valueOf != null ? valueOf.intValue() : displayMetrics.widthPixels) / f);
        // The width is clamped to at least 1 dp before the size is requested.
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, intValue < 1 ? 1 : intValue);
        return currentOrientationAnchoredAdaptiveBannerAdSize;
    }

    /**
     * Drops and releases the container's cached loader first, then removes and destroys only its
     * AdView children; other children stay.
     */
    public static void destroyAdViews(LinearLayout linearLayout) {
        BannerLoader loader = (BannerLoader) cache.remove(linearLayout);
        if (loader != null) {
            loader.release();
        }
        // Walks backwards so removeViewAt does not shift the children not yet visited.
        for (int i = linearLayout.getChildCount() - 1; -1 < i; i--) {
            View childAt = linearLayout.getChildAt(i);
            BaseAdView baseAdView = childAt instanceof AdView ? (AdView) childAt : null;
            if (baseAdView != null) {
                linearLayout.removeViewAt(i);
                baseAdView.destroy();
            }
        }
    }

    public static void loadBanner(ProgressDialogActivity progressDialogActivity, LinearLayout linearLayout) {
        // With ads off, any ad views are destroyed and the container is set GONE (8) so it takes
        // no space.
        if (!FeatureFlags.adsEnabled(progressDialogActivity)) {
            destroyAdViews(linearLayout);
            linearLayout.setVisibility(8);
            return;
        }
        WeakHashMap weakHashMap = cache;
        BannerLoader loader = (BannerLoader) weakHashMap.get(linearLayout);
        // A missing or inactive loader is replaced; an active one is kept and only a debug log is
        // written.
        if (loader == null || !loader.active) {
            destroyAdViews(linearLayout);
            linearLayout.setVisibility(0);
            // Reserves the banner height before the new loader has produced any ad.
            updateMinimumHeight(progressDialogActivity, linearLayout);
            BannerLoader newLoader = new BannerLoader(progressDialogActivity, linearLayout);
            weakHashMap.put(linearLayout, newLoader);
            progressDialogActivity.getLifecycle().addObserver(newLoader);
            // The layout listener is kept on the loader as well as registered on the view tree.
            LayoutListener layoutListener = new LayoutListener(newLoader, 1);
            newLoader.layoutListener = layoutListener;
            linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // If the container already has a layout, a task for the loader is also posted to its
            // message queue.
            if (linearLayout.isLaidOut()) {
                linearLayout.post(new PostedTask(newLoader, 8));
                return;
            }
            return;
        }
        DebugLog.log(new Object[0]);
    }

    /**
     * Minimum height is the banner height plus each non-ad child's fixed height and vertical
     * margins; negative heights (MATCH_PARENT, WRAP_CONTENT) count as 0. For example, a 150 px
     * banner and a 40 px child with 8 px margins give 206.
     */
    public static void updateMinimumHeight(Context context, LinearLayout linearLayout) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        int heightInPixels = adaptiveBannerSize(context, linearLayout).getHeightInPixels(context);
        int childCount = linearLayout.getChildCount();
        IndexRange range = ActivityTransitions.range(0, childCount);
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(range, 10));
        Iterator it2 = range.iterator();
        while (true) {
            IndexIterator indexIterator = (IndexIterator) it2;
            if (!indexIterator.hasMore) {
                break;
            }
            arrayList.add(linearLayout.getChildAt(indexIterator.nextInt()));
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            Object next = it3.next();
            // AdView children are skipped so the banner is not counted on top of heightInPixels.
            if (!(((View) next) instanceof AdView)) {
                arrayList2.add(next);
            }
        }
        Iterator it4 = arrayList2.iterator();
        int i2 = 0;
        while (it4.hasNext()) {
            View view = (View) it4.next();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginLayoutParams = null;
            }
            int height = layoutParams.height;
            if (height < 0) {
                height = 0;
            }
            i2 += height + (marginLayoutParams != null ? marginLayoutParams.topMargin : 0) + (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0);
        }
        linearLayout.setMinimumHeight(heightInPixels + i2);
    }
}
