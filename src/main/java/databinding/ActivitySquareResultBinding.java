/*
 * Holds the square result screen's ad slots, preview image and share buttons as final fields. They
 * are found by id once, in the private constructor, after bind casts the root to LinearLayout.
 * inflate builds the layout with no parent first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldetra.ninecutforinstagram.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import ge.TemplateView;

/** The view binding of res/layout/activity_square_result.xml. */
public final class ActivitySquareResultBinding {
    private final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final Button backButton;
    public final Button facebookButton;
    public final ImageView imageView;
    public final Button instagramButton;
    public final Button messengerButton;
    public final TemplateView nativeAdView;
    public final Button shareButton;
    public final ShimmerFrameLayout shimmer;
    public final Button whatsappButton;

    /**
     * Nothing is checked here, so any field whose id is not in the layout is left null.
     */
    private ActivitySquareResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.ad_container);
        backButton = rootView.findViewById(R.id.back_button);
        facebookButton = rootView.findViewById(R.id.facebook_button);
        imageView = rootView.findViewById(R.id.image_view);
        instagramButton = rootView.findViewById(R.id.instagram_button);
        messengerButton = rootView.findViewById(R.id.messenger_button);
        nativeAdView = rootView.findViewById(R.id.native_ad_view);
        shareButton = rootView.findViewById(R.id.share_button);
        shimmer = rootView.findViewById(R.id.shimmer);
        whatsappButton = rootView.findViewById(R.id.whatsapp_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySquareResultBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root is returned unattached for the caller to place.
        return bind(inflater.inflate(R.layout.activity_square_result, null, false));
    }

    public static ActivitySquareResultBinding bind(View view) {
        // The cast throws ClassCastException for a root that is not a LinearLayout.
        return new ActivitySquareResultBinding((LinearLayout) view);
    }
}
