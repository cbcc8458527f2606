/*
 * Binds the splash layout's progress bar and loading overlay by id when the binding is built. The
 * root is kept as a plain View, so bind makes no cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import com.beldetra.ninecutforinstagram.R;

/** View binding of res/layout/activity_splash.xml. */
public final class ActivitySplashBinding {
    private final View root;
    public final ProgressBar progressBar;
    public final View loadingOverlay;

    private ActivitySplashBinding(View root) {
        this.root = root;
        // No view is checked, so a field is null if the layout lacks that id.
        this.progressBar = root.findViewById(R.id.progressBar);
        this.loadingOverlay = root.findViewById(R.id.loadingOverlay);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the returned root is attached to nothing.
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    public static ActivitySplashBinding bind(View view) {
        return new ActivitySplashBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
