// What Android's view binding makes from res/layout/grid_padding_color.xml.
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.beldetra.ninecutforinstagram.R;

/**
 * Holds five views of grid_padding_color together with its LinearLayout root. Only bind fills it,
 * and bind checks each lookup, so no field is null. The types are written fully qualified instead
 * of imported; they are the same RecyclerView, SwitchMaterial and MaterialButton classes.
 */
public final class GridPaddingColorBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView gridRecyclerView;
    public final com.google.android.material.switchmaterial.SwitchMaterial previewSwitch;
    public final androidx.recyclerview.widget.RecyclerView colorRecyclerView;
    public final com.google.android.material.button.MaterialButton colorPickerButton;
    public final com.google.android.material.button.MaterialButton doneButton;

    /**
     * Private; bind is the only caller and passes only views it has already checked.
     */
    private GridPaddingColorBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView gridRecyclerView, com.google.android.material.switchmaterial.SwitchMaterial previewSwitch, androidx.recyclerview.widget.RecyclerView colorRecyclerView, com.google.android.material.button.MaterialButton colorPickerButton, com.google.android.material.button.MaterialButton doneButton) {
        this.rootView = rootView;
        this.gridRecyclerView = gridRecyclerView;
        this.previewSwitch = previewSwitch;
        this.colorRecyclerView = colorRecyclerView;
        this.colorPickerButton = colorPickerButton;
        this.doneButton = doneButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static GridPaddingColorBinding inflate(LayoutInflater inflater) {
        // The same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static GridPaddingColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grid_padding_color, parent, false);
        // The layout is inflated unattached first, so bind always receives the layout root. When
        // attachToParent is true, parent must not be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static GridPaddingColorBinding bind(View rootView) {
        // Each view is checked right after its lookup, so the exception names the first missing id
        // in this order: grid_recycler_view, preview_switch, color_recycler_view,
        // color_picker_button, done_button.
        androidx.recyclerview.widget.RecyclerView gridRecyclerView = rootView.findViewById(R.id.grid_recycler_view);
        if (gridRecyclerView == null) throw new NullPointerException("Missing required view with ID: grid_recycler_view");
        com.google.android.material.switchmaterial.SwitchMaterial previewSwitch = rootView.findViewById(R.id.preview_switch);
        if (previewSwitch == null) throw new NullPointerException("Missing required view with ID: preview_switch");
        androidx.recyclerview.widget.RecyclerView colorRecyclerView = rootView.findViewById(R.id.color_recycler_view);
        if (colorRecyclerView == null) throw new NullPointerException("Missing required view with ID: color_recycler_view");
        com.google.android.material.button.MaterialButton colorPickerButton = rootView.findViewById(R.id.color_picker_button);
        if (colorPickerButton == null) throw new NullPointerException("Missing required view with ID: color_picker_button");
        com.google.android.material.button.MaterialButton doneButton = rootView.findViewById(R.id.done_button);
        if (doneButton == null) throw new NullPointerException("Missing required view with ID: done_button");
        // The root is cast only after all five checks pass; a root that is not a LinearLayout
        // throws ClassCastException here.
        return new GridPaddingColorBinding((android.widget.LinearLayout) rootView, gridRecyclerView, previewSwitch, colorRecyclerView, colorPickerButton, doneButton);
    }
}
