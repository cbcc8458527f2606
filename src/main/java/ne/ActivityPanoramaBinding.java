/*
 * Looks up twelve child views of activity_panorama by id in bind and checks that none is missing.
 * Only then does it build the binding, whose private constructor just stores what it is given. The
 * root must be a FrameLayout, since bind casts it. Because bind is the only way to build the
 * binding, a binding never holds a null view: a layout lacking any of the ids fails in bind rather
 * than at first use.
 */
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView;
import com.beldetra.ninecutforinstagram.R;
import com.google.android.material.slider.Slider;

/** View binding of res/layout/activity_panorama.xml, as Android's build would generate it. */
public final class ActivityPanoramaBinding {
    private final FrameLayout rootView;
    public final Button btnBack;
    public final Button btnPreview;
    public final Button btnMakePanorama;
    public final CropImageView cropImageView;
    public final RecyclerView rvGridRatio;
    public final RecyclerView rvPanoRatio;
    public final Slider sliderRatio;
    public final Button btnRotateLeft;
    public final Button btnFilter;
    public final Button btnRotateRight;
    public final LinearLayout linAdContainer;
    public final FrameLayout linearImageFilterContainer;

    /**
     * Private; it is called only from bind, after each argument has been checked.
     */
    private ActivityPanoramaBinding(FrameLayout rootView, Button btnBack, Button btnPreview, Button btnMakePanorama, CropImageView cropImageView, RecyclerView rvGridRatio, RecyclerView rvPanoRatio, Slider sliderRatio, Button btnRotateLeft, Button btnFilter, Button btnRotateRight, LinearLayout linAdContainer, FrameLayout linearImageFilterContainer) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnPreview = btnPreview;
        this.btnMakePanorama = btnMakePanorama;
        this.cropImageView = cropImageView;
        this.rvGridRatio = rvGridRatio;
        this.rvPanoRatio = rvPanoRatio;
        this.sliderRatio = sliderRatio;
        this.btnRotateLeft = btnRotateLeft;
        this.btnFilter = btnFilter;
        this.btnRotateRight = btnRotateRight;
        this.linAdContainer = linAdContainer;
        this.linearImageFilterContainer = linearImageFilterContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityPanoramaBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached anywhere.
        return bind(inflater.inflate(R.layout.activity_panorama, null, false));
    }

    public static ActivityPanoramaBinding bind(View rootView) {
        // The lookups use the layout's snake_case ids, except linearImageFilterContainer, which
        // keeps a camelCase id.
        Button btnBack = rootView.findViewById(R.id.btn_back);
        Button btnPreview = rootView.findViewById(R.id.btn_preview);
        Button btnMakePanorama = rootView.findViewById(R.id.btn_make_panorama);
        CropImageView cropImageView = rootView.findViewById(R.id.crop_image_view);
        RecyclerView rvGridRatio = rootView.findViewById(R.id.rv_grid_ratio);
        RecyclerView rvPanoRatio = rootView.findViewById(R.id.rv_pano_ratio);
        Slider sliderRatio = rootView.findViewById(R.id.slider_ratio);
        Button btnRotateLeft = rootView.findViewById(R.id.btn_rotate_left);
        Button btnFilter = rootView.findViewById(R.id.btn_filter);
        Button btnRotateRight = rootView.findViewById(R.id.btn_rotate_right);
        LinearLayout linAdContainer = rootView.findViewById(R.id.lin_ad_container);
        FrameLayout linearImageFilterContainer = rootView.findViewById(R.id.linearImageFilterContainer);
        // All twelve views are checked in one loop. The message does not say which id is missing,
        // so when it throws, compare the layout against the ids above.
        for (Object view : new Object[] {btnBack, btnPreview, btnMakePanorama, cropImageView, rvGridRatio, rvPanoRatio, sliderRatio, btnRotateLeft, btnFilter, btnRotateRight, linAdContainer, linearImageFilterContainer}) {
            if (view == null) throw new NullPointerException("Missing a required view in activity_panorama");
        }
        // The cast runs after the null checks and throws ClassCastException if the layout's root
        // is not a FrameLayout.
        return new ActivityPanoramaBinding((FrameLayout) rootView, btnBack, btnPreview, btnMakePanorama, cropImageView, rvGridRatio, rvPanoRatio, sliderRatio, btnRotateLeft, btnFilter, btnRotateRight, linAdContainer, linearImageFilterContainer);
    }
}
