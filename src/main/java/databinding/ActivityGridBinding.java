// What Android's view binding makes from res/layout/activity_grid.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.beldetra.ninecutforinstagram.R;

/**
 * Keeps the grid screen's FrameLayout root and eleven views found in it as final fields, so
 * callers reach each view without a lookup of their own. The views are resolved once, in bind, and
 * no field can change afterwards.
 */
public final class ActivityGridBinding {
    private final android.widget.FrameLayout rootView;
    public final com.google.android.material.button.MaterialButton backButton;
    public final com.google.android.material.button.MaterialButton nextButton;
    public final com.google.android.material.button.MaterialButton sliceButton;
    /**
     * cropView is the CropImageView from the simplecropview package, a different class from the
     * one ActivityCropBinding holds.
     */
    public final com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView cropView;
    public final com.google.android.material.button.MaterialButton rotateLeft;
    public final com.google.android.material.button.MaterialButton filterButton;
    public final com.google.android.material.button.MaterialButton rotateRight;
    public final androidx.recyclerview.widget.RecyclerView resolutionRecycler;
    public final androidx.recyclerview.widget.RecyclerView ratioRecycler;
    public final android.widget.LinearLayout adContainer;
    public final android.widget.FrameLayout fragmentContainer;

    /**
     * Takes only views that bind has already checked, so every field set here is non-null.
     */
    private ActivityGridBinding(android.widget.FrameLayout rootView, com.google.android.material.button.MaterialButton backButton, com.google.android.material.button.MaterialButton nextButton, com.google.android.material.button.MaterialButton sliceButton, com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView cropView, com.google.android.material.button.MaterialButton rotateLeft, com.google.android.material.button.MaterialButton filterButton, com.google.android.material.button.MaterialButton rotateRight, androidx.recyclerview.widget.RecyclerView resolutionRecycler, androidx.recyclerview.widget.RecyclerView ratioRecycler, android.widget.LinearLayout adContainer, android.widget.FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.sliceButton = sliceButton;
        this.cropView = cropView;
        this.rotateLeft = rotateLeft;
        this.filterButton = filterButton;
        this.rotateRight = rotateRight;
        this.resolutionRecycler = resolutionRecycler;
        this.ratioRecycler = ratioRecycler;
        this.adContainer = adContainer;
        this.fragmentContainer = fragmentContainer;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityGridBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's layout_ attributes are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    public static ActivityGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when the root is not attached, so the root can get layout
        // parameters of the parent's type. Inflating with false and adding the view afterwards
        // means attaching happens only once inflation is done.
        View root = inflater.inflate(R.layout.activity_grid, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up each view in a fixed order and throws at the first missing one, naming its id,
     * before anything is built. For example, a layout without ratio_recycler passes the first
     * eight checks and fails on the ninth.
     */
    public static ActivityGridBinding bind(View rootView) {
        com.google.android.material.button.MaterialButton backButton = rootView.findViewById(R.id.back_button);
        if (backButton == null) throw new NullPointerException("Missing required view with ID: back_button");
        com.google.android.material.button.MaterialButton nextButton = rootView.findViewById(R.id.next_button);
        if (nextButton == null) throw new NullPointerException("Missing required view with ID: next_button");
        com.google.android.material.button.MaterialButton sliceButton = rootView.findViewById(R.id.slice_button);
        if (sliceButton == null) throw new NullPointerException("Missing required view with ID: slice_button");
        com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView cropView = rootView.findViewById(R.id.crop_view);
        if (cropView == null) throw new NullPointerException("Missing required view with ID: crop_view");
        com.google.android.material.button.MaterialButton rotateLeft = rootView.findViewById(R.id.rotate_left);
        if (rotateLeft == null) throw new NullPointerException("Missing required view with ID: rotate_left");
        com.google.android.material.button.MaterialButton filterButton = rootView.findViewById(R.id.filter_button);
        if (filterButton == null) throw new NullPointerException("Missing required view with ID: filter_button");
        com.google.android.material.button.MaterialButton rotateRight = rootView.findViewById(R.id.rotate_right);
        if (rotateRight == null) throw new NullPointerException("Missing required view with ID: rotate_right");
        androidx.recyclerview.widget.RecyclerView resolutionRecycler = rootView.findViewById(R.id.resolution_recycler);
        if (resolutionRecycler == null) throw new NullPointerException("Missing required view with ID: resolution_recycler");
        androidx.recyclerview.widget.RecyclerView ratioRecycler = rootView.findViewById(R.id.ratio_recycler);
        if (ratioRecycler == null) throw new NullPointerException("Missing required view with ID: ratio_recycler");
        android.widget.LinearLayout adContainer = rootView.findViewById(R.id.ad_container);
        if (adContainer == null) throw new NullPointerException("Missing required view with ID: ad_container");
        android.widget.FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
        if (fragmentContainer == null) throw new NullPointerException("Missing required view with ID: fragment_container");
        // The root is cast only after every check passes, so a root that is not a FrameLayout
        // throws ClassCastException only when all eleven views were found.
        return new ActivityGridBinding((android.widget.FrameLayout) rootView, backButton, nextButton, sliceButton, cropView, rotateLeft, filterButton, rotateRight, resolutionRecycler, ratioRecycler, adContainer, fragmentContainer);
    }
}
