/*
 * Finds the more-apps screen's title, back button and list in an inflated layout and checks all
 * three before building. It exposes them as final fields along with the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.beldetra.ninecutforinstagram.R;

/** View binding of res/layout/activity_more_apps.xml, as Android's build would generate it. */
public final class ActivityMoreAppsBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final ImageView backButton;
    public final RecyclerView appsRecyclerView;

    private ActivityMoreAppsBinding(LinearLayout rootView, TextView titleText, ImageView backButton, RecyclerView appsRecyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.backButton = backButton;
        this.appsRecyclerView = appsRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMoreAppsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root comes back unattached and its
        // layout_ attributes are not applied.
        return bind(inflater.inflate(R.layout.activity_more_apps, null, false));
    }

    public static ActivityMoreAppsBinding bind(View rootView) {
        TextView titleText = rootView.findViewById(R.id.titleText);
        ImageView backButton = rootView.findViewById(R.id.backButton);
        RecyclerView appsRecyclerView = rootView.findViewById(R.id.appsRecyclerView);
        // Any null stops binding with one message for the whole layout, so the exception does not
        // say which of the three ids was missing.
        for (Object view : new Object[] {titleText, backButton, appsRecyclerView}) {
            if (view == null) throw new NullPointerException("Missing a required view in activity_more_apps");
        }
        // The root is cast after the checks, so a root that is not a LinearLayout throws
        // ClassCastException here.
        return new ActivityMoreAppsBinding((LinearLayout) rootView, titleText, backButton, appsRecyclerView);
    }
}
