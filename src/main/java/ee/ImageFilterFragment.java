package ee;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetra.ninecutforinstagram.R;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ne.FragmentImageFilterBinding;
import qd.FilterListener;
import sd.FilterSettings;
import zd.Filter;

/**
 * The filter panel that Filter, Grid and Panorama host. It keeps one working copy of the filter
 * values, mirrors them onto six sliders (strength and five adjustments), shows the filtered
 * picture, and on done hands the full-size filtered picture and the filter to its listener.
 * The host gives it the picture, the filter to start from and the listener before adding it.
 */
public final class ImageFilterFragment extends Fragment implements View.OnClickListener, Slider.OnChangeListener {

    /** Longest side of the copy the preview is filtered on; done filters the full picture. */
    private static final int PREVIEW_SIZE = 1080;
    private static final int THUMB_SIZE = 120;

    public FragmentImageFilterBinding binding;
    public Bitmap sourceBitmap;
    private Bitmap previewBitmap;
    private Bitmap thumbBitmap;
    public Filter currentFilter = FilterSettings.defaultFilter();
    private FilterListener listener;

    // While the view lives, filtering runs on one worker thread; only the latest preview request
    // is drawn.
    private ExecutorService worker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger renderGeneration = new AtomicInteger();

    public static ImageFilterFragment newInstance() {
        return new ImageFilterFragment();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a bitmap as the new source. The fragment keeps its own ARGB_8888 copy, so the host's
     * bitmap stays untouched and the next filter starts from the original again.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            return;
        }
        recycleAfterWork(sourceBitmap);
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        sourceBitmap = copy != null ? copy : bitmap;
        previewBitmap = scaledTo(sourceBitmap, PREVIEW_SIZE);
        thumbBitmap = scaledTo(sourceBitmap, THUMB_SIZE);
        if (binding != null) {
            updateImage();
        }
    }

    /**
     * The Gson round trip makes a deep copy, so slider edits never write into the caller's filter
     * object.
     */
    public void setFilter(Filter filter) {
        currentFilter = new Gson().fromJson(new Gson().toJson(filter), Filter.class);
    }

    /** The host's save dialog was left with "continue to edit": the preview is drawn again. */
    public void continueToEdit() {
        if (binding != null) {
            updateImage();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImageFilterBinding.inflate(inflater, container, false);
        worker = Executors.newSingleThreadExecutor();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        binding.tvToolbarTitle.setText(R.string.filter_panel_title);
        binding.ivToolbarBack.setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
        binding.ivToolbarDone.setOnClickListener(v -> saveImage());

        // Marks the entries whose rule equals the current filter's as selected; with none, the
        // list starts at 0.
        List<Filter> filters = FilterSettings.filterList();
        int selectedIndex = 0;
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).selected = filters.get(i).filter.equals(currentFilter.filter);
            if (filters.get(i).selected) selectedIndex = i;
        }
        binding.filtersRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.filtersRv.setAdapter(new FilterAdapter(filters));
        // Leaves up to two earlier items ahead of the selection.
        binding.filtersRv.scrollToPosition(selectedIndex - (selectedIndex > 2 ? 2 : 0));

        // The menu keys are what onAdjustMenuClick matches.
        List<String[]> menu = new ArrayList<>();
        menu.add(new String[]{"menu_brightness", "Brightness"});
        menu.add(new String[]{"menu_contrast", "Contrast"});
        menu.add(new String[]{"menu_hue", "Hue"});
        menu.add(new String[]{"menu_saturation", "Saturation"});
        menu.add(new String[]{"menu_sharpen", "Sharpen"});
        menu.add(new String[]{"menu_reset", "Reset"});
        int[] icons = {R.drawable.ic_brightness, R.drawable.ic_contrast, R.drawable.icon_hue,
                R.drawable.ic_saturation, R.drawable.ic_sharpen, R.drawable.ic_rotate};
        binding.rcvAdjustMenu.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.rcvAdjustMenu.setAdapter(new AdjustMenuAdapter(menu, icons));

        // The sliders start at the filter's values, then report every change.
        Slider[] sliders = sliders();
        String[] names = sliderNames();
        for (int i = 0; i < sliders.length; i++) {
            float value = valueOf(names[i]);
            sliders[i].setValue(toSliderValue(names[i], value));
            showSliderLabel(names[i], sliders[i].getValue());
            sliders[i].addOnChangeListener(this);
        }
        binding.linearSliderIntensityHolder.setVisibility("None".equals(currentFilter.filterName) ? View.GONE : View.VISIBLE);

        binding.llBtnAdjust.setOnClickListener(this);
        binding.llBtnFilter.setOnClickListener(this);
        binding.ivBrightnessReset.setOnClickListener(this);
        binding.ivContrastReset.setOnClickListener(this);
        binding.ivHueReset.setOnClickListener(this);
        binding.ivSaturationReset.setOnClickListener(this);
        binding.ivSharpenReset.setOnClickListener(this);
        binding.ivIntensityReset.setOnClickListener(this);
        // The filter tab starts active, which matches the filter list being shown.
        styleTab(context, binding.tvFilter, binding.ivFilter, true);
        styleTab(context, binding.tvAdjust, binding.ivAdjust, false);
        updateImage();
    }

    /**
     * The full rule string: the filter's own rules, then the adjustments in the order brightness,
     * contrast, hue, saturation, sharpen.
     */
    public String filterString() {
        Filter fs = currentFilter;
        return fs.filter + " @adjust brightness " + fs.brightness
                + " @adjust contrast " + fs.contrast
                + " @adjust hue " + fs.hue
                + " @adjust saturation " + fs.saturation
                + " @adjust sharpen " + fs.sharpen;
    }

    /** Filters the preview copy on the worker and shows it, unless a newer request came since. */
    public void updateImage() {
        Bitmap preview = previewBitmap;
        if (preview == null) {
            binding.progressBar.setVisibility(View.GONE);
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        int generation = renderGeneration.incrementAndGet();
        String config = filterString();
        float intensity = currentFilter.intensity;
        worker.execute(() -> {
            if (generation != renderGeneration.get()) return;
            Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(preview, config, intensity);
            mainHandler.post(() -> {
                if (generation != renderGeneration.get() || binding == null) return;
                binding.imagePreview.setImageBitmap(filtered);
                binding.progressBar.setVisibility(View.GONE);
            });
        });
    }

    /** The done button: filters the full-size picture and hands it with the filter to the host. */
    public void saveImage() {
        Bitmap source = sourceBitmap;
        if (source == null || listener == null) {
            return;
        }
        FilterListener target = listener;
        target.onSaveStarted();
        String config = filterString();
        Filter filter = currentFilter;
        worker.execute(() -> {
            Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(source, config, filter.intensity);
            mainHandler.post(() -> target.onApply(filtered, filter));
        });
    }

    // Slider positions run from -100 to 100 (strength from 0 to 100); these are the filter
    // ranges they map onto, and toSliderValue maps back.
    private static float[] range(String filterName) {
        switch (filterName) {
            case "Intensity": return new float[]{0f, 1f};
            case "Brightness": return new float[]{-1f, 1f};
            case "Contrast": return new float[]{-1f, 3f};
            case "Hue": return new float[]{-5f, 5f};
            case "Saturation": return new float[]{-1f, 3f};
            case "Sharpen": return new float[]{-10f, 10f};
            default: return null;
        }
    }

    private static float mapRange(float value, float fromLow, float fromHigh, float toLow, float toHigh) {
        return toLow + (value - fromLow) * (toHigh - toLow) / (fromHigh - fromLow);
    }

    /** Converts a slider position to the filter's value; an unknown name gives 0. */
    public float toFilterValue(String filterName, float sliderValue) {
        float[] r = range(filterName);
        if (r == null) return 0f;
        Slider slider = sliderFor(filterName);
        return mapRange(sliderValue, slider.getValueFrom(), slider.getValueTo(), r[0], r[1]);
    }

    /** Converts a filter value back to a slider position, cut toward zero. */
    public int toSliderValue(String filterName, float filterValue) {
        float[] r = range(filterName);
        if (r == null) return 0;
        Slider slider = sliderFor(filterName);
        return (int) mapRange(filterValue, r[0], r[1], slider.getValueFrom(), slider.getValueTo());
    }

    private Slider[] sliders() {
        return new Slider[]{binding.sliderFilterIntensity, binding.sliderBrightnessAdjust, binding.sliderContrastAdjust,
                binding.sliderHueAdjust, binding.sliderSaturationAdjust, binding.sliderSharpenAdjust};
    }

    private static String[] sliderNames() {
        return new String[]{"Intensity", "Brightness", "Contrast", "Hue", "Saturation", "Sharpen"};
    }

    private Slider sliderFor(String filterName) {
        Slider[] sliders = sliders();
        String[] names = sliderNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(filterName)) return sliders[i];
        }
        return null;
    }

    private float valueOf(String filterName) {
        switch (filterName) {
            case "Intensity": return currentFilter.intensity;
            case "Brightness": return currentFilter.brightness;
            case "Contrast": return currentFilter.contrast;
            case "Hue": return currentFilter.hue;
            case "Saturation": return currentFilter.saturation;
            default: return currentFilter.sharpen;
        }
    }

    /**
     * Resets one slider to its neutral filter value: 0 for Brightness, Hue and Sharpen, 1 for
     * Contrast, Saturation and Intensity. The slider's change listener then updates the filter.
     */
    public void syncSlider(String filterName) {
        boolean neutralOne = filterName.equals("Contrast") || filterName.equals("Saturation") || filterName.equals("Intensity");
        int position = toSliderValue(filterName, neutralOne ? 1f : 0f);
        Slider slider = sliderFor(filterName);
        if (slider != null && slider.getValue() != position) {
            slider.setValue(position);
        }
    }

    /** Stores the mapped value in currentFilter, shows the slider's labels and redraws. */
    public void updateFilterValue(String filterName, float sliderValue) {
        float value = toFilterValue(filterName, sliderValue);
        switch (filterName) {
            case "Brightness": currentFilter.brightness = value; break;
            case "Contrast": currentFilter.contrast = value; break;
            case "Hue": currentFilter.hue = value; break;
            case "Saturation": currentFilter.saturation = value; break;
            case "Sharpen": currentFilter.sharpen = value; break;
            case "Intensity": currentFilter.intensity = value; break;
            default: return;
        }
        showSliderLabel(filterName, sliderValue);
        updateImage();
    }

    /**
     * A positive position shows on the right with "0" on the left, a negative one the other way
     * round; 0 shows "0" on both sides.
     */
    private void showSliderLabel(String filterName, float sliderValue) {
        TextView left, right;
        switch (filterName) {
            case "Brightness": left = binding.tvLeftBrightnessSlider; right = binding.tvRightBrightnessSlider; break;
            case "Contrast": left = binding.tvLeftContrastSlider; right = binding.tvRightContrastSlider; break;
            case "Hue": left = binding.tvLeftHueSlider; right = binding.tvRightHueSlider; break;
            case "Saturation": left = binding.tvLeftSaturationSlider; right = binding.tvRightSaturationSlider; break;
            case "Sharpen": left = binding.tvLeftSharpenSlider; right = binding.tvRightSharpenSlider; break;
            default: left = binding.tvLeftIntensitySlider; right = binding.tvRightIntensitySlider; break;
        }
        int display = (int) sliderValue;
        left.setText(String.valueOf(Math.min(display, 0)));
        right.setText(String.valueOf(Math.max(display, 0)));
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        String[] names = sliderNames();
        Slider[] sliders = sliders();
        for (int i = 0; i < sliders.length; i++) {
            if (sliders[i] == slider) updateFilterValue(names[i], value);
        }
    }

    /** Hides every adjust slider panel and the divider above the adjust menu. */
    public void hidePanels() {
        binding.linearSliderBrightnessHolder.setVisibility(View.GONE);
        binding.linearSliderContrastHolder.setVisibility(View.GONE);
        binding.linearSliderSaturationHolder.setVisibility(View.GONE);
        binding.linearSliderSharpenHolder.setVisibility(View.GONE);
        binding.linearSliderHueHolder.setVisibility(View.GONE);
        binding.dividerTopRcvAdjustMenu.setVisibility(View.GONE);
    }

    /** Shows one slider panel; at most one is open at a time. */
    private void showFilterPanel(View panel) {
        hidePanels();
        binding.dividerTopRcvAdjustMenu.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
    }

    private void onAdjustMenuClick(String key) {
        switch (key) {
            case "menu_brightness": showFilterPanel(binding.linearSliderBrightnessHolder); break;
            case "menu_contrast": showFilterPanel(binding.linearSliderContrastHolder); break;
            case "menu_hue": showFilterPanel(binding.linearSliderHueHolder); break;
            case "menu_saturation": showFilterPanel(binding.linearSliderSaturationHolder); break;
            case "menu_sharpen": showFilterPanel(binding.linearSliderSharpenHolder); break;
            default:
                // Reset: every adjustment back to neutral; the filter and its strength stay.
                hidePanels();
                for (String name : new String[]{"Brightness", "Contrast", "Hue", "Saturation", "Sharpen"}) {
                    syncSlider(name);
                }
        }
    }

    /**
     * Choosing a filter takes its rules at full strength; the adjustments made so far stay. The
     * strength slider is hidden for "None".
     */
    private void onFilterClick(Filter chosen) {
        Filter previous = currentFilter;
        setFilter(chosen);
        currentFilter.brightness = previous.brightness;
        currentFilter.contrast = previous.contrast;
        currentFilter.hue = previous.hue;
        currentFilter.saturation = previous.saturation;
        currentFilter.sharpen = previous.sharpen;
        binding.linearSliderIntensityHolder.setVisibility("None".equals(chosen.filterName) ? View.GONE : View.VISIBLE);
        if (binding.sliderFilterIntensity.getValue() != binding.sliderFilterIntensity.getValueTo()) {
            syncSlider("Intensity");
        } else {
            updateImage();
        }
    }

    /** Colours a tab's text and icon with the active colour when active, black otherwise. */
    private static void styleTab(Context context, TextView tv, ImageView icon, boolean active) {
        int color = context.getColor(active ? R.color.filter_active : R.color.filter_text);
        tv.setTextColor(color);
        icon.setColorFilter(color);
    }

    /** The Filter and Adjust tabs and the per-slider reset icons. */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llBtnFilter || id == R.id.llBtnAdjust) {
            boolean adjust = id == R.id.llBtnAdjust;
            styleTab(requireContext(), binding.tvAdjust, binding.ivAdjust, adjust);
            styleTab(requireContext(), binding.tvFilter, binding.ivFilter, !adjust);
            hidePanels();
            binding.linearAdjustMenuHolder.setVisibility(adjust ? View.VISIBLE : View.GONE);
            binding.linearFilterMenuHolder.setVisibility(adjust ? View.GONE : View.VISIBLE);
        } else if (id == R.id.ivBrightnessReset) {
            syncSlider("Brightness");
        } else if (id == R.id.ivContrastReset) {
            syncSlider("Contrast");
        } else if (id == R.id.ivHueReset) {
            syncSlider("Hue");
        } else if (id == R.id.ivSaturationReset) {
            syncSlider("Saturation");
        } else if (id == R.id.ivSharpenReset) {
            syncSlider("Sharpen");
        } else if (id == R.id.ivIntensityReset) {
            syncSlider("Intensity");
        }
    }

    @Override
    public void onDestroyView() {
        // Stops drawing into the view; the owned source copy is recycled once no filtering needs it.
        renderGeneration.incrementAndGet();
        recycleAfterWork(sourceBitmap);
        binding = null;
        sourceBitmap = null;
        previewBitmap = null;
        thumbBitmap = null;
        worker.shutdown();
        super.onDestroyView();
    }

    /** The fragment's own source copy is recycled once the filtering queued so far is done. */
    private void recycleAfterWork(Bitmap owned) {
        if (owned == null) return;
        Runnable recycle = () -> {
            if (!owned.isRecycled()) owned.recycle();
        };
        if (binding != null) {
            worker.execute(recycle);
        } else {
            recycle.run();
        }
    }

    private static Bitmap scaledTo(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (Math.max(w, h) <= maxSide) return bitmap;
        float scale = (float) maxSide / Math.max(w, h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** The filter list: each filter's look on a small copy of the picture, and its name. */
    private final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Filter> filters;
        private final Bitmap[] thumbs;

        FilterAdapter(List<Filter> filters) {
            this.filters = filters;
            this.thumbs = new Bitmap[filters.size()];
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_filter, parent, false);
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Filter filter = filters.get(position);
            ImageView thumb = holder.itemView.findViewById(R.id.ivFilterThumb);
            if (thumbs[position] == null && thumbBitmap != null) {
                thumbs[position] = CGENativeLibrary.filterImage_MultipleEffects(thumbBitmap, filter.filter, 1f);
            }
            thumb.setImageBitmap(thumbs[position]);
            thumb.setBackgroundColor(filter.selected ? requireContext().getColor(R.color.filter_selected_frame) : 0);
            ((TextView) holder.itemView.findViewById(R.id.tvFilterName)).setText(filter.filterName);
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (at == RecyclerView.NO_POSITION) return;
                for (int i = 0; i < filters.size(); i++) filters.get(i).selected = i == at;
                notifyDataSetChanged();
                onFilterClick(filters.get(at));
            });
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }
    }

    /** The adjust menu: Brightness, Contrast, Hue, Saturation, Sharpen and Reset. */
    private final class AdjustMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String[]> items;
        private final int[] icons;

        AdjustMenuAdapter(List<String[]> items, int[] icons) {
            this.items = items;
            this.icons = icons;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_adjust_menu, parent, false);
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.ivAdjustIcon)).setImageResource(icons[position]);
            ((TextView) holder.itemView.findViewById(R.id.tvAdjustName)).setText(items.get(position)[1]);
            holder.itemView.setOnClickListener(v -> onAdjustMenuClick(items.get(position)[0]));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
