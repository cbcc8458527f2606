// What Android's view binding makes from res/layout/grid_preview.xml.
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.beldetra.ninecutforinstagram.R;

/**
 * Holds direct references to the six named views of the grid preview layout and its root.
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class GridPreviewBinding {
    /**
     * Kept private and exposed through getRoot, so callers reach the top LinearLayout the binding
     * was built from.
     */
    private final android.widget.LinearLayout rootView;
    public final com.google.android.material.button.MaterialButton cancelButton;
    public final com.google.android.material.button.MaterialButton instagramButton;
    public final com.google.android.material.button.MaterialButton confirmButton;
    public final android.widget.FrameLayout gridContainer;
    public final android.widget.ImageView previewImage;
    public final android.widget.LinearLayout linAdContainer;

    private GridPreviewBinding(android.widget.LinearLayout rootView, com.google.android.material.button.MaterialButton cancelButton, com.google.android.material.button.MaterialButton instagramButton, com.google.android.material.button.MaterialButton confirmButton, android.widget.FrameLayout gridContainer, android.widget.ImageView previewImage, android.widget.LinearLayout linAdContainer) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.instagramButton = instagramButton;
        this.confirmButton = confirmButton;
        this.gridContainer = gridContainer;
        this.previewImage = previewImage;
        this.linAdContainer = linAdContainer;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it somewhere.
     */
    public static GridPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so the parent only supplies layout params, then adds the root
     * itself when attachToParent is true. In that case parent must be non-null, or addView throws.
     */
    public static GridPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grid_preview, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up each view in declaration order and stops at the first one missing, throwing a
     * NullPointerException that names its id. A binding built here never holds a null field.
     */
    public static GridPreviewBinding bind(View rootView) {
        com.google.android.material.button.MaterialButton cancelButton = rootView.findViewById(R.id.cancel_button);
        if (cancelButton == null) throw new NullPointerException("Missing required view with ID: cancel_button");
        com.google.android.material.button.MaterialButton instagramButton = rootView.findViewById(R.id.instagram_button);
        if (instagramButton == null) throw new NullPointerException("Missing required view with ID: instagram_button");
        com.google.android.material.button.MaterialButton confirmButton = rootView.findViewById(R.id.confirm_button);
        if (confirmButton == null) throw new NullPointerException("Missing required view with ID: confirm_button");
        android.widget.FrameLayout gridContainer = rootView.findViewById(R.id.grid_container);
        if (gridContainer == null) throw new NullPointerException("Missing required view with ID: grid_container");
        android.widget.ImageView previewImage = rootView.findViewById(R.id.preview_image);
        if (previewImage == null) throw new NullPointerException("Missing required view with ID: preview_image");
        android.widget.LinearLayout linAdContainer = rootView.findViewById(R.id.lin_ad_container);
        if (linAdContainer == null) throw new NullPointerException("Missing required view with ID: lin_ad_container");
        // The root is cast to LinearLayout, so a view of another type throws ClassCastException
        // here, after every lookup has succeeded.
        return new GridPreviewBinding((android.widget.LinearLayout) rootView, cancelButton, instagramButton, confirmButton, gridContainer, previewImage, linAdContainer);
    }
}
