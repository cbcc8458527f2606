/*
 * Wraps the activity_filter layout, whose root must be a LinearLayout because bind casts it. The
 * constructor looks up the two child views by id once. No lookup is checked, so a child id missing
 * from the layout leaves its field null. inflate inflates with no parent, so the root is not
 * attached anywhere.
 */
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldetra.ninecutforinstagram.R;

/** The view binding of res/layout/activity_filter.xml. */
public final class ActivityFilterBinding {
    private final LinearLayout rootView;
    public final LinearLayout linAdContainer;
    public final FrameLayout linearFilterContainer;

    private ActivityFilterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        linAdContainer = rootView.findViewById(R.id.linAdContainer);
        linearFilterContainer = rootView.findViewById(R.id.linearFilterContainer);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFilterBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_filter, null, false));
    }

    public static ActivityFilterBinding bind(View view) {
        return new ActivityFilterBinding((LinearLayout) view);
    }
}
