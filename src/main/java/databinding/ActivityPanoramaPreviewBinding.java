/*
 * Binds the panorama preview screen. inflate builds the layout without a parent, and bind finds
 * the back and save buttons, the pager, its tab indicator and the ad container. The private
 * constructor stores these with the LinearLayout root in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.beldetra.ninecutforinstagram.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of res/layout/activity_panorama_preview.xml, as Android's build would generate it. */
public final class ActivityPanoramaPreviewBinding {
    private final LinearLayout rootView;
    public final Button btnBack;
    public final Button btnSave;
    public final ViewPager pagerPreview;
    public final TabLayout tabIndicator;
    public final LinearLayout linAdContainer;

    private ActivityPanoramaPreviewBinding(LinearLayout rootView, Button btnBack, Button btnSave, ViewPager pagerPreview, TabLayout tabIndicator, LinearLayout linAdContainer) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.pagerPreview = pagerPreview;
        this.tabIndicator = tabIndicator;
        this.linAdContainer = linAdContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPanoramaPreviewBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root returned here is not attached to any view group.
        return bind(inflater.inflate(R.layout.activity_panorama_preview, null, false));
    }

    public static ActivityPanoramaPreviewBinding bind(View rootView) {
        Button btnBack = rootView.findViewById(R.id.btn_back);
        Button btnSave = rootView.findViewById(R.id.btn_save);
        ViewPager pagerPreview = rootView.findViewById(R.id.pager_preview);
        TabLayout tabIndicator = rootView.findViewById(R.id.tab_indicator);
        LinearLayout linAdContainer = rootView.findViewById(R.id.lin_ad_container);
        // The five views are checked together after all the lookups. The first null throws with a
        // message that names the layout but not the view, so no binding is ever built with a
        // missing view.
        for (Object view : new Object[] {btnBack, btnSave, pagerPreview, tabIndicator, linAdContainer}) {
            if (view == null) throw new NullPointerException("Missing a required view in activity_panorama_preview");
        }
        // The root is cast to LinearLayout only once every view was found, so a root of another
        // type fails here with ClassCastException.
        return new ActivityPanoramaPreviewBinding((LinearLayout) rootView, btnBack, btnSave, pagerPreview, tabIndicator, linAdContainer);
    }
}
