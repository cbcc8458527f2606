// What Android's view binding generates from res/layout/fragment_image_filter.xml.
package ne;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetra.ninecutforinstagram.R;
import com.google.android.material.slider.Slider;

/**
 * Holds 46 views of fragment_image_filter, looked up once by id in the constructor from a
 * LinearLayout root. No lookup is checked, so a field whose id is missing from the layout is null.
 * A view that has the right id but another type fails its cast in the constructor with
 * ClassCastException. The only ways in are the three-argument inflate and bind.
 */
public final class FragmentImageFilterBinding {
    private final LinearLayout rootView;
    /**
     * The toolbar views: a back icon, a title and a done icon.
     */
    public final AppCompatImageView ivToolbarBack;
    public final TextView tvToolbarTitle;
    public final AppCompatImageView ivToolbarDone;
    /**
     * The picture being edited and a progress bar, both outside the two menus.
     */
    public final ImageView imagePreview;
    public final ProgressBar progressBar;
    /**
     * The filter menu holder; it contains the intensity slider row and the filters list.
     */
    public final LinearLayout linearFilterMenuHolder;
    /**
     * The intensity slider row: a holder, a text on each side of the slider, the slider itself and
     * a reset icon. The five adjust rows below repeat this pattern of holder, left text, slider,
     * right text and reset icon.
     */
    public final LinearLayout linearSliderIntensityHolder;
    public final TextView tvLeftIntensitySlider;
    public final Slider sliderFilterIntensity;
    public final TextView tvRightIntensitySlider;
    public final AppCompatImageView ivIntensityReset;
    public final RecyclerView filtersRv;
    /**
     * The adjust menu holder, followed by one slider row each for brightness, contrast, hue,
     * saturation and sharpen.
     */
    public final LinearLayout linearAdjustMenuHolder;
    public final LinearLayout linearSliderBrightnessHolder;
    public final TextView tvLeftBrightnessSlider;
    public final Slider sliderBrightnessAdjust;
    public final TextView tvRightBrightnessSlider;
    public final AppCompatImageView ivBrightnessReset;
    public final LinearLayout linearSliderContrastHolder;
    public final TextView tvLeftContrastSlider;
    public final Slider sliderContrastAdjust;
    public final TextView tvRightContrastSlider;
    public final AppCompatImageView ivContrastReset;
    public final LinearLayout linearSliderHueHolder;
    public final TextView tvLeftHueSlider;
    public final Slider sliderHueAdjust;
    public final TextView tvRightHueSlider;
    public final AppCompatImageView ivHueReset;
    public final LinearLayout linearSliderSaturationHolder;
    public final TextView tvLeftSaturationSlider;
    public final Slider sliderSaturationAdjust;
    public final TextView tvRightSaturationSlider;
    public final AppCompatImageView ivSaturationReset;
    public final LinearLayout linearSliderSharpenHolder;
    public final TextView tvLeftSharpenSlider;
    public final Slider sliderSharpenAdjust;
    public final TextView tvRightSharpenSlider;
    public final AppCompatImageView ivSharpenReset;
    /**
     * Typed only as View, with no cast in the constructor, so any kind of view with this id binds
     * without error.
     */
    public final View dividerTopRcvAdjustMenu;
    /**
     * The list of adjustments, placed under the divider above.
     */
    public final RecyclerView rcvAdjustMenu;
    /**
     * The switch between the two menus: a filter button and an adjust button, each a LinearLayout
     * with an icon and a text.
     */
    public final LinearLayout llBtnFilter;
    public final AppCompatImageView ivFilter;
    public final TextView tvFilter;
    public final LinearLayout llBtnAdjust;
    public final AppCompatImageView ivAdjust;
    public final TextView tvAdjust;

    /**
     * Each lookup searches the whole tree under rootView; if an id occurs twice in the layout,
     * only one of those views is bound.
     */
    private FragmentImageFilterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivToolbarBack = (AppCompatImageView) rootView.findViewById(R.id.ivToolbarBack);
        this.tvToolbarTitle = (TextView) rootView.findViewById(R.id.tvToolbarTitle);
        this.ivToolbarDone = (AppCompatImageView) rootView.findViewById(R.id.ivToolbarDone);
        this.imagePreview = (ImageView) rootView.findViewById(R.id.imagePreview);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        this.linearFilterMenuHolder = (LinearLayout) rootView.findViewById(R.id.linearFilterMenuHolder);
        this.linearSliderIntensityHolder = (LinearLayout) rootView.findViewById(R.id.linearSliderIntensityHolder);
        this.tvLeftIntensitySlider = (TextView) rootView.findViewById(R.id.tvLeftIntensitySlider);
        this.sliderFilterIntensity = (Slider) rootView.findViewById(R.id.sliderFilterIntensity);
        this.tvRightIntensitySlider = (TextView) rootView.findViewById(R.id.tvRightIntensitySlider);
        this.ivIntensityReset = (AppCompatImageView) rootView.findViewById(R.id.ivIntensityReset);
        this.filtersRv = (RecyclerView) rootView.findViewById(R.id.filtersRv);
        this.linearAdjustMenuHolder = (LinearLayout) rootView.findViewById(R.id.linearAdjustMenuHolder);
        this.linearSliderBrightnessHolder = (LinearLayout) rootView.findViewById(R.id.linearSliderBrightnessHolder);
        this.tvLeftBrightnessSlider = (TextView) rootView.findViewById(R.id.tvLeftBrightnessSlider);
        this.sliderBrightnessAdjust = (Slider) rootView.findViewById(R.id.sliderBrightnessAdjust);
        this.tvRightBrightnessSlider = (TextView) rootView.findViewById(R.id.tvRightBrightnessSlider);
        this.ivBrightnessReset = (AppCompatImageView) rootView.findViewById(R.id.ivBrightnessReset);
        this.linearSliderContrastHolder = (LinearLayout) rootView.findViewById(R.id.linearSliderContrastHolder);
        this.tvLeftContrastSlider = (TextView) rootView.findViewById(R.id.tvLeftContrastSlider);
        this.sliderContrastAdjust = (Slider) rootView.findViewById(R.id.sliderContrastAdjust);
        this.tvRightContrastSlider = (TextView) rootView.findViewById(R.id.tvRightContrastSlider);
        this.ivContrastReset = (AppCompatImageView) rootView.findViewById(R.id.ivContrastReset);
        this.linearSliderHueHolder = (LinearLayout) rootView.findViewById(R.id.linearSliderHueHolder);
        this.tvLeftHueSlider = (TextView) rootView.findViewById(R.id.tvLeftHueSlider);
        this.sliderHueAdjust = (Slider) rootView.findViewById(R.id.sliderHueAdjust);
        this.tvRightHueSlider = (TextView) rootView.findViewById(R.id.tvRightHueSlider);
        this.ivHueReset = (AppCompatImageView) rootView.findViewById(R.id.ivHueReset);
        this.linearSliderSaturationHolder = (LinearLayout) rootView.findViewById(R.id.linearSliderSaturationHolder);
        this.tvLeftSaturationSlider = (TextView) rootView.findViewById(R.id.tvLeftSaturationSlider);
        this.sliderSaturationAdjust = (Slider) rootView.findViewById(R.id.sliderSaturationAdjust);
        this.tvRightSaturationSlider = (TextView) rootView.findViewById(R.id.tvRightSaturationSlider);
        this.ivSaturationReset = (AppCompatImageView) rootView.findViewById(R.id.ivSaturationReset);
        this.linearSliderSharpenHolder = (LinearLayout) rootView.findViewById(R.id.linearSliderSharpenHolder);
        this.tvLeftSharpenSlider = (TextView) rootView.findViewById(R.id.tvLeftSharpenSlider);
        this.sliderSharpenAdjust = (Slider) rootView.findViewById(R.id.sliderSharpenAdjust);
        this.tvRightSharpenSlider = (TextView) rootView.findViewById(R.id.tvRightSharpenSlider);
        this.ivSharpenReset = (AppCompatImageView) rootView.findViewById(R.id.ivSharpenReset);
        this.dividerTopRcvAdjustMenu = rootView.findViewById(R.id.dividerTopRcvAdjustMenu);
        this.rcvAdjustMenu = (RecyclerView) rootView.findViewById(R.id.rcvAdjustMenu);
        this.llBtnFilter = (LinearLayout) rootView.findViewById(R.id.llBtnFilter);
        this.ivFilter = (AppCompatImageView) rootView.findViewById(R.id.ivFilter);
        this.tvFilter = (TextView) rootView.findViewById(R.id.tvFilter);
        this.llBtnAdjust = (LinearLayout) rootView.findViewById(R.id.llBtnAdjust);
        this.ivAdjust = (AppCompatImageView) rootView.findViewById(R.id.ivAdjust);
        this.tvAdjust = (TextView) rootView.findViewById(R.id.tvAdjust);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated unattached and added to parent only when attachToParent is true, in
     * which case parent must not be null. To inflate without a parent, pass null and false.
     */
    public static FragmentImageFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_image_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast requires a LinearLayout root; any other root throws ClassCastException before any
     * lookup runs.
     */
    public static FragmentImageFilterBinding bind(View view) {
        return new FragmentImageFilterBinding((LinearLayout) view);
    }
}
