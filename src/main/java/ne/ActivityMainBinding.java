/*
 * Wraps the root of activity_main and looks up twenty child views by id in the constructor. The
 * root is kept as a plain View with no cast. No lookup is checked, so any field whose id is
 * missing from the layout is null. Callers get a binding either through inflate, which inflates
 * the layout with no parent and attaches it nowhere, or through bind on a view they already have.
 */
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.beldetra.ninecutforinstagram.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import ge.TemplateView;

/** View binding of res/layout/activity_main.xml. */
public final class ActivityMainBinding {
    /**
     * The view passed to bind, returned unchanged by getRoot.
     */
    private final View root;
    public final Button squareButton;
    public final Button gridButton;
    public final Button collageButton;
    public final Button panoramaButton;
    public final Button filterButton;
    public final Button templateButton;
    public final Button paywallButton;
    public final Button shareButton;
    public final Button settingsButton;
    public final Button updateButton;
    /**
     * Typed only as View, so callers reach it through View methods unless they cast.
     */
    public final View instagramCard;
    public final Button instagramFollowButton;
    public final View specialAdLayout;
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView appDesc;
    public final Button installButton;
    public final ShimmerFrameLayout nativeShimmer;
    public final TemplateView nativeAdView;
    public final View adFallback;

    /**
     * findViewById searches the root and all its descendants, so nested views are found at any
     * depth; if an id occurs twice, only one of those views is bound.
     */
    private ActivityMainBinding(View root) {
        this.root = root;
        squareButton = root.findViewById(R.id.squareButton);
        gridButton = root.findViewById(R.id.gridButton);
        collageButton = root.findViewById(R.id.collageButton);
        panoramaButton = root.findViewById(R.id.panoramaButton);
        filterButton = root.findViewById(R.id.filterButton);
        templateButton = root.findViewById(R.id.templateButton);
        paywallButton = root.findViewById(R.id.paywallButton);
        shareButton = root.findViewById(R.id.shareButton);
        settingsButton = root.findViewById(R.id.settingsButton);
        updateButton = root.findViewById(R.id.updateButton);
        instagramCard = root.findViewById(R.id.instagramCard);
        instagramFollowButton = root.findViewById(R.id.instagramFollowButton);
        specialAdLayout = root.findViewById(R.id.specialAdLayout);
        appIcon = root.findViewById(R.id.appIcon);
        appName = root.findViewById(R.id.appName);
        appDesc = root.findViewById(R.id.appDesc);
        installButton = root.findViewById(R.id.installButton);
        nativeShimmer = root.findViewById(R.id.nativeShimmer);
        nativeAdView = root.findViewById(R.id.nativeAdView);
        adFallback = root.findViewById(R.id.adFallback);
    }

    /**
     * The inflated root has no parent; the caller must add getRoot() to a window or container.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        return new ActivityMainBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
