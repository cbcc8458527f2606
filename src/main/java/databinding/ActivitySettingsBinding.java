/*
 * Gives the settings screen its rows, dividers, back icon and version text as final fields. bind
 * looks up all twelve views, throws if any is missing, casts the root to LinearLayout and hands
 * everything to the private constructor. inflate does the same on a fresh copy of the layout, with
 * no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.beldetra.ninecutforinstagram.R;

/** View binding of res/layout/activity_settings.xml, as Android's build would generate it. */
public final class ActivitySettingsBinding {
    private final LinearLayout rootView;
    /**
     * The binding attaches no listeners; these rows are only found and stored here.
     */
    public final ConstraintLayout consSocialYouTube;
    public final ConstraintLayout consSocialInstagram;
    public final ConstraintLayout consFeedback;
    public final ConstraintLayout consShare;
    public final ConstraintLayout consRate;
    public final ConstraintLayout consMoreApps;
    /**
     * dividerMoreApps and dividerGdprConsent are plain Views, so only View's methods are reachable
     * through them without a cast.
     */
    public final View dividerMoreApps;
    public final ConstraintLayout consPrivacyPolicy;
    public final ConstraintLayout consGdprConsent;
    public final View dividerGdprConsent;
    public final ImageView ivBack;
    public final TextView tvVersion;

    private ActivitySettingsBinding(LinearLayout rootView, ConstraintLayout consSocialYouTube, ConstraintLayout consSocialInstagram, ConstraintLayout consFeedback, ConstraintLayout consShare, ConstraintLayout consRate, ConstraintLayout consMoreApps, View dividerMoreApps, ConstraintLayout consPrivacyPolicy, ConstraintLayout consGdprConsent, View dividerGdprConsent, ImageView ivBack, TextView tvVersion) {
        this.rootView = rootView;
        this.consSocialYouTube = consSocialYouTube;
        this.consSocialInstagram = consSocialInstagram;
        this.consFeedback = consFeedback;
        this.consShare = consShare;
        this.consRate = consRate;
        this.consMoreApps = consMoreApps;
        this.dividerMoreApps = dividerMoreApps;
        this.consPrivacyPolicy = consPrivacyPolicy;
        this.consGdprConsent = consGdprConsent;
        this.dividerGdprConsent = dividerGdprConsent;
        this.ivBack = ivBack;
        this.tvVersion = tvVersion;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent, so it is attached to nothing when returned.
        return bind(inflater.inflate(R.layout.activity_settings, null, false));
    }

    public static ActivitySettingsBinding bind(View rootView) {
        ConstraintLayout consSocialYouTube = rootView.findViewById(R.id.consSocialYouTube);
        ConstraintLayout consSocialInstagram = rootView.findViewById(R.id.consSocialInstagram);
        ConstraintLayout consFeedback = rootView.findViewById(R.id.consFeedback);
        ConstraintLayout consShare = rootView.findViewById(R.id.consShare);
        ConstraintLayout consRate = rootView.findViewById(R.id.consRate);
        ConstraintLayout consMoreApps = rootView.findViewById(R.id.consMoreApps);
        View dividerMoreApps = rootView.findViewById(R.id.dividerMoreApps);
        ConstraintLayout consPrivacyPolicy = rootView.findViewById(R.id.consPrivacyPolicy);
        ConstraintLayout consGdprConsent = rootView.findViewById(R.id.consGdprConsent);
        View dividerGdprConsent = rootView.findViewById(R.id.dividerGdprConsent);
        ImageView ivBack = rootView.findViewById(R.id.ivBack);
        TextView tvVersion = rootView.findViewById(R.id.tvVersion);
        // All twelve views are checked only after every lookup. The first null throws with a
        // message that names the layout, not the missing view, so the binding is never built with
        // a null field.
        for (Object view : new Object[] {consSocialYouTube, consSocialInstagram, consFeedback, consShare, consRate, consMoreApps, dividerMoreApps, consPrivacyPolicy, consGdprConsent, dividerGdprConsent, ivBack, tvVersion}) {
            if (view == null) throw new NullPointerException("Missing a required view in activity_settings");
        }
        // The cast comes after the checks, so a root that is not a LinearLayout throws
        // ClassCastException only when all twelve views exist.
        return new ActivitySettingsBinding((LinearLayout) rootView, consSocialYouTube, consSocialInstagram, consFeedback, consShare, consRate, consMoreApps, dividerMoreApps, consPrivacyPolicy, consGdprConsent, dividerGdprConsent, ivBack, tvVersion);
    }
}
