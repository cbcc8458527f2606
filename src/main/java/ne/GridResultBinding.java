// What Android's view binding makes from res/layout/grid_result.xml.
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.beldetra.ninecutforinstagram.R;

/**
 * Holds the eight named views of the grid result layout and its root. It is built only through
 * bind, because the constructor is private.
 */
public final class GridResultBinding {
    private final android.widget.LinearLayout rootView;
    public final com.google.android.material.button.MaterialButton backButton;
    public final com.google.android.material.button.MaterialButton helpButton;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Typed as LinearLayout rather than a button, so it has no button methods such as setText and
     * is driven as a plain view.
     */
    public final android.widget.LinearLayout saveButton;
    public final android.widget.ImageView statusIcon;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView statusText;
    public final android.widget.LinearLayout linAdContainer;

    private GridResultBinding(android.widget.LinearLayout rootView, com.google.android.material.button.MaterialButton backButton, com.google.android.material.button.MaterialButton helpButton, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout saveButton, android.widget.ImageView statusIcon, android.widget.ProgressBar progressBar, android.widget.TextView statusText, android.widget.LinearLayout linAdContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.linAdContainer = linAdContainer;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with a null parent and no attaching.
     */
    public static GridResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so parent only lends layout params. The root is added by
     * hand when attachToParent is true, which needs a non-null parent.
     */
    public static GridResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grid_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup runs in order, and the first missing id throws a NullPointerException naming
     * that id. For example, a layout without progress_bar fails after back_button through
     * status_icon have been found.
     */
    public static GridResultBinding bind(View rootView) {
        com.google.android.material.button.MaterialButton backButton = rootView.findViewById(R.id.back_button);
        if (backButton == null) throw new NullPointerException("Missing required view with ID: back_button");
        com.google.android.material.button.MaterialButton helpButton = rootView.findViewById(R.id.help_button);
        if (helpButton == null) throw new NullPointerException("Missing required view with ID: help_button");
        androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: recycler_view");
        android.widget.LinearLayout saveButton = rootView.findViewById(R.id.save_button);
        if (saveButton == null) throw new NullPointerException("Missing required view with ID: save_button");
        android.widget.ImageView statusIcon = rootView.findViewById(R.id.status_icon);
        if (statusIcon == null) throw new NullPointerException("Missing required view with ID: status_icon");
        android.widget.ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) throw new NullPointerException("Missing required view with ID: progress_bar");
        android.widget.TextView statusText = rootView.findViewById(R.id.status_text);
        if (statusText == null) throw new NullPointerException("Missing required view with ID: status_text");
        // The preview binding also requires lin_ad_container, so both layouts must define a view
        // with this id.
        android.widget.LinearLayout linAdContainer = rootView.findViewById(R.id.lin_ad_container);
        if (linAdContainer == null) throw new NullPointerException("Missing required view with ID: lin_ad_container");
        // A root that is not a LinearLayout throws ClassCastException at this cast, only after all
        // eight lookups have succeeded.
        return new GridResultBinding((android.widget.LinearLayout) rootView, backButton, helpButton, recyclerView, saveButton, statusIcon, progressBar, statusText, linAdContainer);
    }
}
