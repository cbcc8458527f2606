/*
 * Binds grid_help by looking up three views by id in bind. It throws NullPointerException if any
 * of them is missing, and only then stores them with the LinearLayout root. A binding built this
 * way therefore has no null fields. inflate inflates with no parent, so the root is not attached
 * anywhere.
 */
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.beldetra.ninecutforinstagram.R;
import com.google.android.material.button.MaterialButton;

/** View binding of res/layout/grid_help.xml, as Android's build would generate it. */
public final class GridHelpBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView stepThreeDetailText;
    public final MaterialButton helpButton;

    /**
     * Private; it is called only from bind, after each view has been checked.
     */
    private GridHelpBinding(LinearLayout rootView, ImageView backButton, TextView stepThreeDetailText, MaterialButton helpButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.stepThreeDetailText = stepThreeDetailText;
        this.helpButton = helpButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GridHelpBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.grid_help, null, false));
    }

    public static GridHelpBinding bind(View rootView) {
        ImageView backButton = rootView.findViewById(R.id.backButton);
        TextView stepThreeDetailText = rootView.findViewById(R.id.stepThreeDetailText);
        MaterialButton helpButton = rootView.findViewById(R.id.helpButton);
        // The message names the layout but not which of the three ids is missing.
        for (Object view : new Object[] {backButton, stepThreeDetailText, helpButton}) {
            if (view == null) throw new NullPointerException("Missing a required view in grid_help");
        }
        // The root cast runs after the checks and throws ClassCastException if the layout's root
        // is not a LinearLayout.
        return new GridHelpBinding((LinearLayout) rootView, backButton, stepThreeDetailText, helpButton);
    }
}
