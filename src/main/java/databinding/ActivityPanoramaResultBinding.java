/*
 * Binds the panorama result screen's pager, tab indicator, share and continue buttons and ad
 * container to final fields. Each is found by id in a layout inflated with no parent, and callers
 * get the LinearLayout root from getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.beldetra.ninecutforinstagram.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of res/layout/activity_panorama_result.xml, as Android's build would generate it. */
public final class ActivityPanoramaResultBinding {
    private final LinearLayout rootView;
    public final ViewPager pagerPreview;
    public final TabLayout tabIndicator;
    public final Button btnShare;
    public final Button btnContinue;
    public final LinearLayout linAdContainer;

    private ActivityPanoramaResultBinding(LinearLayout rootView, ViewPager pagerPreview, TabLayout tabIndicator, Button btnShare, Button btnContinue, LinearLayout linAdContainer) {
        this.rootView = rootView;
        this.pagerPreview = pagerPreview;
        this.tabIndicator = tabIndicator;
        this.btnShare = btnShare;
        this.btnContinue = btnContinue;
        this.linAdContainer = linAdContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPanoramaResultBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays unattached for the caller to place, and its own
        // layout_ attributes go unused until then.
        return bind(inflater.inflate(R.layout.activity_panorama_result, null, false));
    }

    public static ActivityPanoramaResultBinding bind(View rootView) {
        ViewPager pagerPreview = rootView.findViewById(R.id.pager_preview);
        TabLayout tabIndicator = rootView.findViewById(R.id.tab_indicator);
        Button btnShare = rootView.findViewById(R.id.btn_share);
        Button btnContinue = rootView.findViewById(R.id.btn_continue);
        LinearLayout linAdContainer = rootView.findViewById(R.id.lin_ad_container);
        // All five lookups run before any check. A null view, whichever it is, throws the same
        // NullPointerException, which names only the layout.
        for (Object view : new Object[] {pagerPreview, tabIndicator, btnShare, btnContinue, linAdContainer}) {
            if (view == null) throw new NullPointerException("Missing a required view in activity_panorama_result");
        }
        // A root that is not a LinearLayout fails with ClassCastException, after all the views
        // have been found.
        return new ActivityPanoramaResultBinding((LinearLayout) rootView, pagerPreview, tabIndicator, btnShare, btnContinue, linAdContainer);
    }
}
