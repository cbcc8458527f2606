/*
 * Holds the crop screen's views as final fields. inflate builds the layout with no parent, bind
 * casts its root to a LinearLayout, and the private constructor looks up each view by id once. The
 * fields keep the views found at binding time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetra.ninecutforinstagram.R;
import com.canhub.cropper.CropImageView;

/** The view binding of res/layout/activity_crop.xml. */
public final class ActivityCropBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final CropImageView cropImageView;
    public final Button doneButton;
    public final ImageButton flipHorizontalButton;
    public final ImageButton flipVerticalButton;
    public final ProgressBar loadingView;
    public final RecyclerView ratioRecyclerView;
    public final ImageButton rotateLeftButton;
    public final ImageButton rotateRightButton;

    /**
     * No view is checked here, so a field is null when the layout has no view with that id.
     */
    private ActivityCropBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        cropImageView = rootView.findViewById(R.id.crop_image_view);
        doneButton = rootView.findViewById(R.id.done_button);
        flipHorizontalButton = rootView.findViewById(R.id.flip_horizontal_button);
        flipVerticalButton = rootView.findViewById(R.id.flip_vertical_button);
        loadingView = rootView.findViewById(R.id.loading_view);
        ratioRecyclerView = rootView.findViewById(R.id.ratio_recycler_view);
        rotateLeftButton = rootView.findViewById(R.id.rotate_left_button);
        rotateRightButton = rootView.findViewById(R.id.rotate_right_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCropBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is attached to nothing and is returned for the caller to
        // place.
        return bind(inflater.inflate(R.layout.activity_crop, null, false));
    }

    public static ActivityCropBinding bind(View view) {
        // The cast throws a ClassCastException if the view is not a LinearLayout.
        return new ActivityCropBinding((LinearLayout) view);
    }
}
