/*
 * Runs an image filter editor screen. It binds its views by hand, shows a source bitmap on a GL
 * preview, and lets the user pick a preset from a horizontal list or tune brightness, contrast,
 * hue, saturation, sharpen and intensity on six sliders. A slider change goes through
 * onValueChange to updateFilterValue. That method maps the position with toFilterValue, stores it
 * in the working filter and, when liveUpdate is on, sends it to the GL view, while
 * applyFilterString sends the whole filter as one config string. Background work runs in a
 * job-backed scope that onDestroyView cancels and rebuilds, and GL work is queued onto the
 * surface's own thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Objects;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Filter editor screen. It keeps one working copy of the filter values, mirrors them onto six
 * sliders and pushes them to the GL preview.
 */
public final class ImageFilterFragment extends BaseFragment implements View.OnClickListener, SliderValueListener {

    /**
     * Assigned only at the end of onCreateView, once every required child view has been found, and
     * never cleared by this class. Before that it is null, and the methods that read it through
     * the guard pattern throw instead of skipping their work. setBitmap is the one reader here
     * that treats a null binding as a normal case: it just stores the bitmap and posts nothing.
     */
    public FragmentImageFilterBinding binding;
    /**
     * Owned by the fragment. setBitmap replaces it with a private ARGB_8888 copy and recycles the
     * old one. onDestroyView recycles it and sets it to null. updateImage reads it to decide
     * between showing the image and only hiding the spinner. Any other holder of this reference
     * must expect the bitmap to be recycled after setBitmap or onDestroyView.
     */
    public Bitmap sourceBitmap;
    /**
     * When true, updateImage returns right after its main-thread check and draws nothing.
     * setBitmap, onPause and onResume each set it back to false, and no method in this class sets
     * it to true. Any code outside that raises it must expect one of those three calls to undo it.
     */
    public boolean skipRender;

    // track active filter values for filter string assembly
    public ImageCache currentFilter = DefaultGridMode.defaultFilter;
    /**
     * This class never assigns it, so it is null unless set from outside. resetRenderer calls
     * reset on it only when it is non-null, and onViewCreated only turns it into a string next to
     * a debug log.
     */
    public FilterRenderer renderer;
    /**
     * Defaults to true. When false, updateFilterValue still stores each mapped value in
     * currentFilter and still refreshes the two side labels, but sends nothing to the GL view. The
     * stored adjust values reach the preview only when applyFilterString next builds the full
     * string.
     */
    public boolean liveUpdate = true;
    /**
     * Copied from the arg_embedded argument at the start of onViewCreated and read once later in
     * the same method. When true, the toolbar is hidden and mainLayHolder is re-anchored to the
     * top of the root layout.
     */
    public boolean embedded;

    // Create one Job and one Scope for each view of this Fragment
    public TaskJob job = IntentUtils.newJob();
    /**
     * Every coroutine started by this fragment runs in this scope. Cancelling job in onDestroyView
     * stops all of them at once.
     */
    public TaskScope scope;

    /**
     * Set at the end of onViewCreated to the handle BitmapLoader.load returns. A later
     * onViewCreated overwrites it with the handle for the new view.
     */
    public RunningJob loadJob;

    /**
     * Java runs the field initializer for job before this body, so job already exists when the
     * scope is composed from it and the dispatcher in DispatcherHolder. onDestroyView repeats the
     * same composition with a fresh job, so that pair of steps must stay in step with this
     * constructor.
     */
    public ImageFilterFragment() {
        // Touches the dispatcher registry before the scope is built
        TaskDispatcher dispatcher = DispatcherRegistry.dispatcher;
        // The scope is built from job plus the dispatcher, so cancelling job cancels every child
        // launched here.
        scope = CoroutineBuilder.createScope(
                ComposeUtils.combine(job, DispatcherHolder.dispatcher)
        );
    }

    /**
     * Builds the full config string and hands it to the GL view. The adjust clauses go in the
     * order brightness, contrast, hue, saturation, sharpen, after the base filterConfig.
     */
    public static void applyFilterString(ImageFilterFragment fragment) {
        // The working filter is read when the method is called, so values that updateFilterValue
        // stored with liveUpdate off are included too. Each value is appended in Java's default
        // text form: a brightness of 0 appears as 0.0 and a contrast of 1 as 1.0. Intensity is not
        // part of this string.
        ImageCache fs = fragment.currentFilter;
        // This clause order must match the adjustIndex offsets 0 to 4 in updateFilterValue.
        // Reordering it would send live slider changes to the wrong adjustment.
        String str = fs.filterConfig + " @adjust brightness " + fs.brightness
                +" @adjust contrast "+fs.contrast
                +" @adjust hue "+fs.hue
                +" @adjust saturation "+fs.saturation
                +" @adjust sharpen "+fs.sharpen;

        "FILTERRRRR --> onFilterClick filter String : ".concat(str);
        DebugLog.debug();
        FragmentImageFilterBinding binding =  fragment.binding;
        // A null binding means the view is not created or already destroyed, and the call fails
        // instead of doing nothing.
        if (binding == null) {
            // throwUninitialized is expected to throw. If it ever returns, throw null still ends
            // the branch with a NullPointerException, so the view call after the guard never runs
            // on a null binding. The same two-line guard comes before most binding reads in this
            // class.
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The string replaces the view's whole config, so it carries the preset's base config and
        // all five adjust values together. The method does not check which thread it runs on, so
        // callers must already be on a thread where view calls are allowed.
        binding.imageGLSurfaceView.setFilterWithConfig(str);
    }


    /**
     * Hides every slider panel and the divider first, then shows only the given item. At most one
     * slider panel is open at a time.
     */
    public static void showFilterPanel(ImageFilterFragment fragment, View item) {
        // Hiding first also hides the divider, which is why the divider is switched back on right
        // after. The net effect is that, of the panels hidePanels controls, only the given item
        // and the divider are left visible. The intensity holder is outside that set and keeps its
        // state.
        fragment.hidePanels();
        FragmentImageFilterBinding binding = fragment.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding.dividerTopRcvAdjustMenu.setVisibility(View.VISIBLE);
        item.setVisibility(View.VISIBLE);
    }

    /**
     * Colors a tab's text and icon with the app color when active, black otherwise. It always
     * clears the container background.
     */
    public static void styleTab(Context context, TextView tv, ImageView icon, ViewGroup container, boolean active) {
        // Both the active and the inactive call clear the background, so after a tab switch
        // neither container has one. Only the text color and the icon tint tell the two tabs
        // apart. Colors are resolved through the given context on every call.
        container.setBackground(null);
        if (active) {
            tv.setTextColor(context.getColor(R.color.app_color));
            icon.setColorFilter(context.getColor(R.color.app_color));
        } else {
            tv.setTextColor(context.getColor(R.color.black));
            icon.setColorFilter(context.getColor(R.color.black));
        }
    }

    /**
     * Only calls the base onStart and logs. The GL surface's pause and resume are handled in
     * onPause and onResume, not here.
     */
    @Override
    public void onStart() {
        super.onStart();
        DebugLog.debug();
    }


    /**
     * Wires the new view in this order. It reads the embedded flag, sets up the preset list with
     * the current preset marked, and builds the adjust menu. It passes the fragment to each of the
     * six sliders, shows the spinner, and arranges for the image to load once the GL surface is
     * ready. It then launches a coroutine on scope, sets click and toolbar listeners, adjusts the
     * layout for embedded mode, tints the filter tab and starts the bitmap loader. Every step
     * reads binding, so onCreateView must have succeeded first.
     */
    @Override
    public void onViewCreated(View view) {
        // Reads the embedded flag from the arguments. Missing arguments count as not embedded.
        BaseBundle args = this.arguments;
        boolean e = false;
        if (args != null) {
            e = args.getBoolean("arg_embedded", false);
        }
        embedded = e;

        DebugLog.debug();
        Bitmap bitmap = this.sourceBitmap;
        FilterRenderer currentRenderer = this.renderer;

        Objects.toString(bitmap);
        Objects.toString(currentRenderer);
        DebugLog.debug();
        FragmentImageFilterBinding viewBinding;
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderFilterIntensity.getValue();

        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderBrightnessAdjust.getValue();

        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderContrastAdjust.getValue();

        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderHueAdjust.getValue();

        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderSaturationAdjust.getValue();

        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderSharpenAdjust.getValue();

        DebugLog.debug();
        FragmentImageFilterBinding listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        RecyclerView rcvFilters = listBinding.filtersRv;
        // requireContext throws IllegalStateException when the fragment has no context. The list
        // setup from here on therefore assumes the fragment is attached, which holds while the
        // framework is delivering onViewCreated.
        Context context = requireContext();
        // In RecyclerView's LinearLayoutManager, orientation 0 is horizontal and false means not
        // reversed. The presets therefore run sideways, starting with the first entry at the start
        // edge.
        rcvFilters.setLayoutManager(new LinearLayoutManager(context, 0, false));

        listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        RecyclerView rcvAdjustMenu = listBinding.rcvAdjustMenu;
        // The adjust menu uses the same horizontal, non-reversed layout as the preset list. It
        // gets a fresh context lookup but the same rules.
        rcvAdjustMenu.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));

        // Marks exactly the entries whose filterConfig equals the current filter's as selected and
        // clears the rest. If nothing matches, selectedIndex stays 0.
        ArrayList filters = DefaultGridMode.filterList();
        // filterList is queried once. That same list is marked in the loop and handed to the
        // adapter, so the selected flags set here are exactly what the adapter receives. equals is
        // called on each entry's filterConfig, so every entry needs a non-null config. A null
        // config on currentFilter only makes every comparison false, which leaves all entries
        // unselected.
        int noOfFilters = filters.size();
        // An empty list skips the loop, so selectedIndex is 0 even though there is no item at
        // position 0. The index passed to the list below is then 0 as well.
        int selectedIndex = 0;
        for (int i = 0; i < noOfFilters; i++) {
            // If several entries share a config, the last match wins selectedIndex, but every
            // match stays flagged as selected.
            if (((ImageCache) filters.get(i)).filterConfig.equals(currentFilter.filterConfig)) {
                ((ImageCache) filters.get(i)).selected = true;
                selectedIndex = i;
            } else {
                ((ImageCache) filters.get(i)).selected = false;
            }
        }
        Context filterContext = requireContext();
        // The adapter is built from the list that was just marked, so its initial selection
        // matches the entries flagged in the loop. Both callback objects are given this fragment,
        // which ties their lifetime to it.
        FilterAdapter adapterNew =  new FilterAdapter(filterContext, filters,
                new FilterItemCallback(this, 13),
                new FilterItemListener(this, 13)
        );

        listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        listBinding.filtersRv.setAdapter(adapterNew);
        // Leaves up to two earlier items ahead of the selection. For example, index 5 passes 3,
        // while index 1 passes 1 because the offset is 0.
        int noOfItemToScrollTop = selectedIndex > 2 ? 2 : 0;
        listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The value passed is the selected position minus the offset chosen above, and it never
        // drops below 0. At index 2 the offset is still 0, so 2 is passed. At index 3 the offset
        // becomes 2, so 1 is passed.
        listBinding.filtersRv.f0(selectedIndex - noOfItemToScrollTop);

        // The menu keys and labels here are the lookup strings the adjust-menu handler works with.
        // Renaming one breaks its match.
        ArrayList menuItems = new ArrayList();
        // The six entries are shown in this order. Each pairs a key, a drawable and a label, and
        // menu_reset is the one entry with no matching slider.
        menuItems.add(new FilterItem("menu_brightness", R.drawable.ic_brightness, "Brightness"));
        menuItems.add(new FilterItem("menu_contrast", R.drawable.ic_contrast, "Contrast"));
        menuItems.add(new FilterItem("menu_hue", R.drawable.icon_hue, "Hue"));
        menuItems.add(new FilterItem("menu_saturation", R.drawable.ic_saturation, "Saturation"));
        menuItems.add(new FilterItem("menu_sharpen", R.drawable.ic_sharpen, "Sharpen"));
        menuItems.add(new FilterItem("menu_reset", R.drawable.ic_rotate, "Reset"));
        WrapperHolder wrapperHolder = new WrapperHolder(this, 11);
        Context menuContext = requireContext();
        AdapterHost adjustMenuAdapter = new AdapterHost(menuItems, wrapperHolder, menuContext, 0);
        listBinding = this.binding;
        if (listBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // Both adapters are created only here, and nothing later in onViewCreated replaces them.
        // The preset list and the six menu entries set above stay fixed for the life of this view.
        listBinding.rcvAdjustMenu.setAdapter(adjustMenuAdapter);


        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The fragment listens to all six sliders. onValueChange tells them apart by view id.
        viewBinding.sliderBrightnessAdjust.a(this);
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderContrastAdjust.a(this);
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderSaturationAdjust.a(this);
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderSharpenAdjust.a(this);
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderHueAdjust.a(this);
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.sliderFilterIntensity.a(this);
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The progress bar shows until an image is loaded. updateImage hides it when there is no
        // bitmap.
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // Rendering starts both from the surface-created callback and from a post on the GL view,
        // so the image loads whichever comes first.
        viewBinding.imageGLSurfaceView.setSurfaceCreatedCallback(new SurfaceReadyCallback(this));
        viewBinding = this.binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.imageGLSurfaceView.post(new DeferredCall(this, 2));

        SuspendBlock b = new SuspendBlock(this,null,4);
        // The block is launched on scope after the adapters and slider hooks are in place. It is
        // cancelled together with every other coroutine in that scope when onDestroyView cancels
        // job.
        CoroutineLauncher.launch(scope,null,b,3);

        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // Both tab containers and all six reset icons share this fragment as their click listener.
        // onClick routes them by view id, so a view added here without a matching branch there
        // does nothing when tapped.
        viewBinding.llBtnAdjust.setOnClickListener(this);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.llBtnFilter.setOnClickListener(this);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.ivBrightnessReset.setOnClickListener(this);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.ivContrastReset.setOnClickListener(this);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.ivHueReset.setOnClickListener(this);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.ivSaturationReset.setOnClickListener(this);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.ivSharpenReset.setOnClickListener(this);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        viewBinding.ivIntensityReset.setOnClickListener(this);
        // The toolbar's title and buttons are reached through its own binding and cast to their
        // concrete types. A toolbar layout that used other view types would throw
        // ClassCastException here.
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((TextView) viewBinding.filterToolbar.title).setText(R.string.filter);
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((AppCompatImageView) viewBinding.filterToolbar.startButton).setOnClickListener(new ToolbarClickListener(this, 2));
        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((AppCompatImageView) viewBinding.filterToolbar.endButton).setOnClickListener(new ToolbarClickListener(this, 3));
        // In embedded mode the toolbar is removed. The content holder is re-anchored to the parent
        // top: -1 clears topToBottom and 0 is the parent id in ConstraintLayout.
        if (embedded) {
            // GONE, unlike INVISIBLE, also frees the space the toolbar took in the layout. That is
            // what lets the re-anchored content holder take the top of the screen.
            viewBinding = binding;
            if (viewBinding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            ((LinearLayout) viewBinding.filterToolbar.container).setVisibility(View.GONE);
            viewBinding = binding;
            if (viewBinding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            // The params are changed in place and then set back on mainLayHolder. Setting them is
            // what makes the view request a new layout with the new constraints. The cast throws
            // ClassCastException if the holder's params are not ConstraintParams.
            ViewGroup.LayoutParams layoutParams = viewBinding.mainLayHolder.getLayoutParams();
            ConstraintParams layoutParams2 = (ConstraintParams) layoutParams;
            layoutParams2.topToBottom = -1;
            layoutParams2.topToTop = 0;
            viewBinding = binding;
            if (viewBinding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            viewBinding.mainLayHolder.setLayoutParams(layoutParams2);
        }

        viewBinding = binding;
        if (viewBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The filter tab starts tinted as the active tab, which matches the filter panel being the
        // one shown by default.
        viewBinding.ivFilter.setColorFilter(requireContext().getColor(R.color.app_color));

        // Keeps the load handle so a later step can refer to it.
        loadJob = BitmapLoader.load(this);
    }


    // Shows the source bitmap on the GL view and starts the filter task, always on the main thread
    public final void updateImage(String selectedFilterName) {
        // Called from background work too. Off the main thread it reposts itself to the root view
        // and returns, so the view calls below always run on the main thread.
        if (!NullChecks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // Looper.myLooper() returns null on a thread without a looper, and null also differs
            // from the main looper. Such a caller takes this repost path as well.
            FragmentImageFilterBinding rootBinding = this.binding;
            if (rootBinding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            // View.post queues the runnable on the main thread's message queue. This call returns
            // at once, and the image work happens later, after the current main-thread task ends.
            rootBinding.rootView.post(new TaskRunner(21, this, selectedFilterName));
            return;
        }
        // skipRender suppresses rendering. setBitmap, onPause and onResume all clear it again.
        if (skipRender) return;
        // On API levels above 29 the GL surface is put above the window, presumably so the preview
        // is not hidden behind other layers.
        if (Build.VERSION.SDK_INT > 29) {
            FragmentImageFilterBinding rootBinding = this.binding;
            if (rootBinding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            rootBinding.imageGLSurfaceView.setZOrderOnTop(true);
        }
        Bitmap bm = sourceBitmap;
        FragmentImageFilterBinding binding = this.binding;
        // With no source bitmap there is nothing to render: the spinner is hidden and the call
        // only logs a warning.
        if (bm == null) {
            if (binding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding.progressBar.setVisibility(View.GONE);
            DebugLog.warn();
            return;
        }

        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The spinner is shown again here because an earlier call may have hidden it when the
        // bitmap was null. This path itself does not hide it again.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The bitmap passed is the fragment-owned copy from setBitmap. setBitmap or onDestroyView
        // may later recycle it while the GL view still refers to it.
        binding.imageGLSurfaceView.setImageBitmap(bm);

        // The filter task is launched on the fragment scope, so it is cancelled together with the
        // view.
        ImageTaskCoroutine e1 = new ImageTaskCoroutine(this,selectedFilterName,null,7);
        // Each call that gets this far launches a new task on scope. selectedFilterName is handed
        // to that task and is not otherwise used by this method.
        CoroutineLauncher.launch(scope,null,e1,3);

    }

    // Convert slider value to filter range
    public final float toFilterValue(String filterName, float seekbarValue) {
        // These bounds must stay equal to the ones in toSliderValue, or a reset and a drag would
        // disagree about the same value.
        int BRIGHTNESS_MIN = -1;
        int BRIGHTNESS_MAX = 1;
        int CONTRAST_MIN = -1;
        int CONTRAST_MAX = 3;
        int HUE_MIN = -5;
        int HUE_MAX = 5;
        int SATURATION_MIN = -1;
        int SATURATION_MAX = 3;
        int SHARPEN_MIN = -10;
        int SHARPEN_MAX = 10;
        // result starts at 0 and is returned unchanged for a name with no case. The string switch
        // compares with equals, so matching is case-sensitive: brightness in lower case falls
        // through to 0. A null name throws NullPointerException at the switch.
        float result = 0.0f;
        // An unknown name, including the empty string from onValueChange, matches no case and
        // returns 0.
        switch (filterName) {
            case "Intensity":
                FragmentImageFilterBinding binding = this.binding;
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // Each case reads the slider's valueFrom and valueTo at call time, so a changed
                // slider range is picked up without touching this method. Because the bounds come
                // from the views, every case needs a non-null binding.
                float valueFrom = binding.sliderFilterIntensity.getValueFrom();
                FragmentImageFilterBinding binding2 = this.binding;
                if (binding2 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo = binding2.sliderFilterIntensity.getValueTo();
                // toSliderValue calls mapRange with the same two ranges in the opposite order:
                // filter range first, slider range second. The two methods must change together if
                // a range changes.
                result = MathUtils.mapRange(seekbarValue, valueFrom, valueTo, 0.0f, 1.0f);
                break;
            case "Brightness":
                FragmentImageFilterBinding binding3 = this.binding;
                if (binding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom2 = binding3.sliderBrightnessAdjust.getValueFrom();
                FragmentImageFilterBinding binding4 = this.binding;
                if (binding4 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo2 = binding4.sliderBrightnessAdjust.getValueTo();
                // The filter ranges are brightness -1 to 1, contrast -1 to 3, hue -5 to 5,
                // saturation -1 to 3 and sharpen -10 to 10, with intensity 0 to 1. The int bounds
                // are widened to float before the call.
                result = MathUtils.mapRange(seekbarValue, valueFrom2, valueTo2, (float) BRIGHTNESS_MIN, (float) BRIGHTNESS_MAX);
                break;
            case "Contrast":
                FragmentImageFilterBinding binding5 = this.binding;
                if (binding5 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom3 = binding5.sliderContrastAdjust.getValueFrom();
                FragmentImageFilterBinding binding6 = this.binding;
                if (binding6 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo3 = binding6.sliderContrastAdjust.getValueTo();
                result = MathUtils.mapRange(seekbarValue, valueFrom3, valueTo3, (float) CONTRAST_MIN, (float) CONTRAST_MAX);
                break;
            case "Saturation":
                FragmentImageFilterBinding binding7 = this.binding;
                if (binding7 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom4 = binding7.sliderSaturationAdjust.getValueFrom();
                FragmentImageFilterBinding binding8 = this.binding;
                if (binding8 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo4 = binding8.sliderSaturationAdjust.getValueTo();
                result = MathUtils.mapRange(seekbarValue, valueFrom4, valueTo4, (float) SATURATION_MIN, (float) SATURATION_MAX);
                break;
            case "Sharpen":
                FragmentImageFilterBinding binding9 = this.binding;
                if (binding9 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom5 = binding9.sliderSharpenAdjust.getValueFrom();
                FragmentImageFilterBinding binding10 = this.binding;
                if (binding10 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo5 = binding10.sliderSharpenAdjust.getValueTo();
                result = MathUtils.mapRange(seekbarValue, valueFrom5, valueTo5, (float) SHARPEN_MIN, (float) SHARPEN_MAX);
                break;
            case "Hue":
                DebugLog.debug();
                FragmentImageFilterBinding binding11 = this.binding;
                if (binding11 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom6 = binding11.sliderHueAdjust.getValueFrom();
                FragmentImageFilterBinding binding12 = this.binding;
                if (binding12 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo6 = binding12.sliderHueAdjust.getValueTo();
                result = MathUtils.mapRange(seekbarValue, valueFrom6, valueTo6, (float) HUE_MIN, (float) HUE_MAX);
                break;
        }
        // Every case ends in break, so at most one mapping runs before this return.
        return result;
    }


    // Convert a filter value back to the slider range
    public final int toSliderValue(String filterName, float displayValue) {

        // The sharpen bounds -10 and 10 are written inline below instead of declared here. Keep
        // them equal to SHARPEN_MIN and SHARPEN_MAX.
        int BRIGHTNESS_MIN = -1;
        int BRIGHTNESS_MAX = 1;
        int CONTRAST_MIN = -1;
        int CONTRAST_MAX = 3;
        int HUE_MIN = -5;
        int HUE_MAX = 5;
        int SATURATION_MIN = -1;
        int SATURATION_MAX = 3;
        float result =0;
        switch (filterName) {
            case "Intensity":
                FragmentImageFilterBinding binding = this.binding;
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // As in toFilterValue, the slider bounds come from the live views. Calling this
                // before onCreateView has assigned binding throws.
                float valueFrom = binding.sliderFilterIntensity.getValueFrom();
                FragmentImageFilterBinding binding2 = this.binding;
                if (binding2 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo = binding2.sliderFilterIntensity.getValueTo();
                float displayValue1 = displayValue;
                // The caller gets this result cut toward zero by the final int cast. For example,
                // if mapRange returned 99.9 for the top of the intensity range, the slider
                // position used would be 99, not 100.
                result = MathUtils.mapRange(displayValue1, 0.0f, 1.0f, valueFrom, valueTo);
                break;

            case "Brightness":
                FragmentImageFilterBinding binding3 = this.binding;
                if (binding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom2 = binding3.sliderBrightnessAdjust.getValueFrom();
                FragmentImageFilterBinding binding4 = this.binding;
                if (binding4 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo2 = binding4.sliderBrightnessAdjust.getValueTo();
                float displayValue2 = displayValue;
                float from = (float) BRIGHTNESS_MIN;
                float f = (float) BRIGHTNESS_MAX;
                result = MathUtils.mapRange(displayValue2, from, f, valueFrom2, valueTo2);
                break;
            case "Contrast":
                FragmentImageFilterBinding binding5 = this.binding;
                if (binding5 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom3 = binding5.sliderContrastAdjust.getValueFrom();
                FragmentImageFilterBinding binding6 = this.binding;
                if (binding6 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo3 = binding6.sliderContrastAdjust.getValueTo();
                float displayValue3 = displayValue;
                float from2 = (float) CONTRAST_MIN;
                float f2 = (float) CONTRAST_MAX;
                result = MathUtils.mapRange(displayValue3, from2, f2, valueFrom3, valueTo3);
                break;
            case "Saturation":
                FragmentImageFilterBinding binding7 = this.binding;
                if (binding7 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom4 = binding7.sliderSaturationAdjust.getValueFrom();
                FragmentImageFilterBinding binding8 = this.binding;
                if (binding8 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo4 = binding8.sliderSaturationAdjust.getValueTo();
                float displayValue4 = displayValue;
                float from3 = (float) SATURATION_MIN;
                float f3 = (float) SATURATION_MAX;
                result = MathUtils.mapRange(displayValue4, from3, f3, valueFrom4, valueTo4);
                break;
            case "Sharpen":
                FragmentImageFilterBinding binding9 = this.binding;
                if (binding9 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom5 = binding9.sliderSharpenAdjust.getValueFrom();
                FragmentImageFilterBinding binding10 = this.binding;
                if (binding10 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo5 = binding10.sliderSharpenAdjust.getValueTo();
                float displayValue5 = displayValue;
                float from4 = (float) -10;
                float f4 = (float) 10;
                result = MathUtils.mapRange(displayValue5, from4, f4, valueFrom5, valueTo5);
                break;
            case "Hue":
                FragmentImageFilterBinding binding11 = this.binding;
                if (binding11 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueFrom6 = binding11.sliderHueAdjust.getValueFrom();
                FragmentImageFilterBinding binding12 = this.binding;
                if (binding12 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                float valueTo6 = binding12.sliderHueAdjust.getValueTo();
                float displayValue6 = displayValue;
                float from5 = (float) HUE_MIN;
                float f5 = (float) HUE_MAX;
                result = MathUtils.mapRange(displayValue6, from5, f5, valueFrom6, valueTo6);
                break;
        }
        // The cast truncates toward zero, so a non-integer slider position is cut, not rounded. An
        // unknown name returns 0.
        return (int) result;
    }

    /**
     * Hides every per-filter slider panel and the divider above the adjust menu. The intensity
     * holder is not touched here.
     */
    public final void hidePanels() {
        // The two menu holders are not touched either. That is why onClick's adjust branch sets
        // their visibility itself right after calling this method.
        FragmentImageFilterBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding.linearSliderBrightnessHolder.setVisibility(View.GONE);
        FragmentImageFilterBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding2.linearSliderContrastHolder.setVisibility(View.GONE);
        FragmentImageFilterBinding binding3 = this.binding;
        if (binding3 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding3.linearSliderSaturationHolder.setVisibility(View.GONE);
        FragmentImageFilterBinding binding4 = this.binding;
        if (binding4 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding4.linearSliderSharpenHolder.setVisibility(View.GONE);
        FragmentImageFilterBinding binding5 = this.binding;
        if (binding5 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding5.linearSliderHueHolder.setVisibility(View.GONE);
        FragmentImageFilterBinding binding6 = this.binding;
        if (binding6 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The divider is hidden with the panels because, apart from this method, it is only
        // switched on by showFilterPanel together with a panel.
        binding6.dividerTopRcvAdjustMenu.setVisibility(View.GONE);
    }

    /**
     * Resets the renderer if there is one, then queues work on the GL thread so GL state is only
     * touched there.
     */
    public final void resetRenderer() {
        FilterRenderer renderer = this.renderer;
        if (renderer != null) {
            // reset runs on the caller's thread, before any work reaches the GL thread, so the
            // queued runnable below always runs after it.
            renderer.reset();
        }
        FragmentImageFilterBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        GLSurfaceView glSurface = binding.imageGLSurfaceView;
        SurfaceReadyCallback renderer2 = new SurfaceReadyCallback(this);


        // GLSurfaceView.queueEvent runs the runnable later on the surface's render thread, in
        // order with other queued events. The runnable carries a new SurfaceReadyCallback for this
        // fragment, the same type onViewCreated registers for surface creation.
        glSurface.queueEvent(new GlQueuedRunnable(6, glSurface, renderer2, false));
    }

    /**
     * Takes a bitmap as the new source. A recycled input is rejected with a warning and the
     * current source is kept.
     */
    public final void setBitmap(Bitmap bitmap) {
        // The argument must be non-null, because isRecycled is called on it directly. A recycled
        // input returns before anything changes, so skipRender and the stored source stay as they
        // were.
        if (bitmap.isRecycled()) {
            DebugLog.warn();
            return;
        }
        // The previous source belongs to this fragment and is recycled before being replaced,
        // unless it is already recycled.
        Bitmap previous = sourceBitmap;
        if (previous != null) {
            if (previous.isRecycled()) {
                previous = null;
            }
            if (previous != null) {
                previous.recycle();
            }
        }
        // Keeps a mutable ARGB_8888 copy. If the copy returns null, the caller's bitmap is stored
        // as is, and the fragment will later recycle it in onDestroyView.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // When the copy succeeds, the caller's bitmap is left untouched and stays the caller's to
        // manage. Only the copy becomes the fragment's source and is later recycled here.
        bitmap = copy != null ? copy : bitmap;
        sourceBitmap = bitmap;
        // Clearing skipRender here means a bitmap delivered while rendering was suppressed is
        // drawn on the next render request.
        skipRender = false;
        FragmentImageFilterBinding binding = this.binding;
        // A redraw is posted only once the view exists. Before that, the stored bitmap is used
        // when the view is set up.
        if (binding != null) {
            skipRender = false;
            if (binding != null) {
                // The GL view's post runs the DeferredCall on the main thread after the current
                // task. onViewCreated and onResume post the same class with this fragment.
                binding.imageGLSurfaceView.post(new DeferredCall(this, 1));
            }
        }
    }

    /**
     * The Gson round trip makes a deep copy, so slider edits never write into the caller's filter
     * object.
     */
    public final void copyFilter(ImageCache filter) {
        // filter must be non-null: toString is called on it first, so null throws before any copy
        // is made and currentFilter keeps its old value.
        filter.toString();
        DebugLog.debug();
        // Gson writes the object's fields to JSON and reads them into a new ImageCache, so nested
        // objects are copied too. Fields Gson skips by default, such as transient ones, are not
        // carried into the copy.
        ImageCache source = new Gson().fromJson(new Gson().toJson(filter), ImageCache.class);
        // Only the working copy is replaced. Nothing here reapplies the filter string or moves the
        // sliders, so the preview and sliders keep their old state until other code updates them.
        // Before the first call, currentFilter is the same object as
        // DefaultGridMode.defaultFilter, so values stored by updateFilterValue before then go into
        // that object.
        currentFilter = source;
        filter.toString();
        DebugLog.debug();
    }
    /**
     * Resets one slider to its neutral filter value: 0 for Brightness, Hue and Sharpen, 1 for
     * Contrast, Saturation and Intensity.
     */
    public final void syncSlider(String filterName) {
        // A null name throws NullPointerException at the switch. An unknown name reaches default
        // and changes nothing.
        switch(filterName) {
            case "Brightness":
                // The neutral filter value is turned into a slider position through the brightness
                // slider's live bounds. The int result is then compared exactly with the slider's
                // current float value.
                int brightSlider = toSliderValue(filterName, 0f);
                DebugLog.debug();
                FragmentImageFilterBinding binding = this.binding;
                if (binding != null) {
                    // Skipping an unchanged value avoids a redundant setValue and the change
                    // callback it would fire.
                    if (binding.sliderBrightnessAdjust.getValue() == brightSlider) return;
                    FragmentImageFilterBinding binding1 = this.binding;
                    if (binding1 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // The int is widened to float for setValue. A Material Slider treats a value
                    // outside its bounds, or not on its step size, as invalid, so the mapped
                    // neutral position must be a valid step for this slider.
                    binding1.sliderBrightnessAdjust.setValue(brightSlider);
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Contrast":
                // Contrast and saturation reset to 1, the midpoint of their -1 to 3 range. In the
                // same way, 0 is the midpoint of -1 to 1, -5 to 5 and -10 to 10 for brightness,
                // hue and sharpen, so each adjust reset lands mid-range.
                int contrastSlider = toSliderValue(filterName, 1f);
                DebugLog.debug();
                FragmentImageFilterBinding binding2 = this.binding;
                if (binding2 != null) {
                    if (binding2.sliderContrastAdjust.getValue() == contrastSlider) return;
                    FragmentImageFilterBinding binding3 = this.binding;
                    if (binding3 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding3.sliderContrastAdjust.setValue(contrastSlider);
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Hue":
                int hueSlider = toSliderValue(filterName, 0f);
                DebugLog.debug();
                FragmentImageFilterBinding binding4 = this.binding;
                if (binding4 != null) {
                    if (binding4.sliderHueAdjust.getValue() == hueSlider) return;
                    FragmentImageFilterBinding binding5 = this.binding;
                    if (binding5 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding5.sliderHueAdjust.setValue(hueSlider);
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Saturation":
                int saturationSlider = toSliderValue(filterName, 1f);
                DebugLog.debug();
                FragmentImageFilterBinding binding6 = this.binding;
                if (binding6 != null) {
                    if (binding6.sliderSaturationAdjust.getValue() == saturationSlider) return;
                    FragmentImageFilterBinding binding7 = this.binding;
                    if (binding7 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding7.sliderSaturationAdjust.setValue(saturationSlider);
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Sharpen":
                int sharpenSlider = toSliderValue(filterName, 0f);
                DebugLog.debug();
                FragmentImageFilterBinding binding8 = this.binding;
                if (binding8 != null) {
                    if (binding8.sliderSharpenAdjust.getValue() == sharpenSlider) return;
                    FragmentImageFilterBinding binding9 = this.binding;
                    if (binding9 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding9.sliderSharpenAdjust.setValue(sharpenSlider);
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Intensity":
                // Intensity resets to 1, the top of its 0 to 1 filter range, not its middle.
                // Unlike the five adjust resets, it therefore lands at one end of the slider.
                int intensitySlider = toSliderValue(filterName, 1f);
                DebugLog.debug();
                FragmentImageFilterBinding binding10 = this.binding;
                if (binding10 != null) {
                    if (binding10.sliderFilterIntensity.getValue() == intensitySlider) return;
                    FragmentImageFilterBinding binding11 = this.binding;
                    if (binding11 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding11.sliderFilterIntensity.setValue(intensitySlider);

                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            // Only unknown names reach here. onClick passes only the six names handled above.
            default:
                break;
        }
    }

    /**
     * Stores the mapped value in currentFilter and, when liveUpdate is on, pushes it straight to
     * the GL view. Then it refreshes the slider's side labels.
     */
    public final void updateFilterValue(String filterName, float seekbarValue) {
        // The mapping is computed before the switch for every name. For an unknown name, such as
        // the empty one from onValueChange, it yields 0 and the switch stores nothing.
        float filterVal = toFilterValue(filterName, seekbarValue);

        // Each case stores the value in its currentFilter field before touching the view. The
        // stored value therefore stays even with liveUpdate off, and applyFilterString can rebuild
        // the preview from it later.
        switch (filterName) {
            case "Brightness":
                currentFilter.brightness = filterVal;
                if(liveUpdate) {
                    FragmentImageFilterBinding glBinding = this.binding;
                    if (glBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // The second argument is adjustIndex plus an offset: 0 brightness, 1 contrast,
                    // 2 hue, 3 saturation, 4 sharpen. This is the clause order built in
                    // applyFilterString.
                    glBinding.imageGLSurfaceView.b(filterVal, currentFilter.adjustIndex);
                }
                break;
            case "Contrast":
                currentFilter.contrast = filterVal;
                if(liveUpdate) {
                    FragmentImageFilterBinding glBinding = this.binding;
                    if (glBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // adjustIndex is read from currentFilter on every call. After copyFilter swaps
                    // in another preset, the offsets are counted from that preset's adjustIndex.
                    glBinding.imageGLSurfaceView.b(filterVal, currentFilter.adjustIndex + 1);
                }
                break;
            case "Hue":
                currentFilter.hue = filterVal;
                if(liveUpdate) {
                    FragmentImageFilterBinding glBinding = this.binding;
                    if (glBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    glBinding.imageGLSurfaceView.b(filterVal, currentFilter.adjustIndex + 2);
                    DebugLog.debug();
                }
                break;
            case "Saturation":
                currentFilter.saturation = filterVal;
                if(liveUpdate) {
                    FragmentImageFilterBinding glBinding = this.binding;
                    if (glBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    glBinding.imageGLSurfaceView.b(filterVal, currentFilter.adjustIndex + 3);
                }
                break;
            case "Sharpen":
                currentFilter.sharpen = filterVal;
                if(liveUpdate) {
                    FragmentImageFilterBinding glBinding = this.binding;
                    if (glBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    glBinding.imageGLSurfaceView.b(filterVal, currentFilter.adjustIndex + 4);
                }
                break;
            case "Intensity":
                DebugLog.debug();

                // This setter is the only place in this class that sends intensity to the GL view,
                // since applyFilterString's string leaves it out. With liveUpdate off, a stored
                // intensity does not reach the preview through any path here.
                currentFilter.intensity = filterVal;
                if(liveUpdate) {
                    DebugLog.debug();
                    FragmentImageFilterBinding glBinding = this.binding;
                    if (glBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // Intensity goes through its own setter, not an adjust-index update.
                    glBinding.imageGLSurfaceView.setFilterIntensity(filterVal);
                }

                break;
        }

        // Update slider label
        int displayValue = (int) seekbarValue;
        // The label uses the raw slider position cut toward zero, not the mapped filter value: 2.7
        // shows as 2 and -2.7 as -2. Both labels start null so that a name matching no case below
        // leaves them null, and the null checks then skip every text update.
        TextView tvRight = null;
        TextView tvLeft = null;

        // Each case picks the left and right labels that belong to the slider that moved. The text
        // is written only after this switch.
        switch (filterName) {
            case "Brightness":
                FragmentImageFilterBinding binding = this.binding;
                if (binding != null) {
                    tvLeft = binding.tvLeftBrightnessSlider;
                    tvRight = binding.tvRightBrightnessSlider;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Contrast":
                FragmentImageFilterBinding binding2 = this.binding;
                if (binding2 != null) {
                    tvLeft = binding2.tvLeftContrastSlider;
                    tvRight = binding2.tvRightContrastSlider;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Hue":
                FragmentImageFilterBinding binding3 = this.binding;
                if (binding3 != null) {
                    tvLeft = binding3.tvLeftHueSlider;
                    tvRight = binding3.tvRightHueSlider;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Saturation":
                FragmentImageFilterBinding binding4 = this.binding;
                if (binding4 != null) {
                    tvLeft = binding4.tvLeftSaturationSlider;
                    tvRight = binding4.tvRightSaturationSlider;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Sharpen":
                FragmentImageFilterBinding binding5 = this.binding;
                if (binding5 != null) {
                    tvLeft = binding5.tvLeftSharpenSlider;
                    tvRight = binding5.tvRightSharpenSlider;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
            case "Intensity":
                FragmentImageFilterBinding binding6 = this.binding;
                if (binding6 != null) {
                    tvLeft = binding6.tvLeftIntensitySlider;
                    tvRight = binding6.tvRightIntensitySlider;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                break;
        }
        // A positive value shows on the right with "0" on the left, and a negative one the other
        // way round. For example, -3 gives left "-3" and right "0", while 0 shows "0" on both
        // sides.
        if (displayValue > 0) {
            if (tvLeft != null) {
                tvLeft.setText("0");
            }
            if (tvRight != null) {
                tvRight.setText(String.valueOf(displayValue));
            }
        } else if (displayValue < 0) {
            if (tvRight != null) {
                tvRight.setText("0");
            }
            if (tvLeft != null) {
                tvLeft.setText(String.valueOf(displayValue));
            }
        } else {
            if (tvLeft != null) {
                tvLeft.setText(String.valueOf(displayValue));
            }
            if (tvRight != null) {
                tvRight.setText(String.valueOf(displayValue));
            }
        }
    }

    /**
     * Maps the changed slider's id to one of six names and passes the name and raw value to
     * updateFilterValue. Ids are compared in the order brightness, contrast, hue, saturation,
     * sharpen, intensity, and the first match wins.
     */
    @Override
    public void onValueChange(AbstractSlider slider, float value) {
        String str;
        // The cast assumes every registered listener source is a material Slider.
        int id = ((Slider) slider).getId();
        FragmentImageFilterBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        if (id == binding.sliderBrightnessAdjust.getId()) {
            str = "Brightness";
        }else {
            FragmentImageFilterBinding binding2 = this.binding;
            if (binding2 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            if (id == binding2.sliderContrastAdjust.getId()) {
                str = "Contrast";
            }else {
                FragmentImageFilterBinding binding3 = this.binding;
                if (binding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                if (id == binding3.sliderHueAdjust.getId()) {
                    str = "Hue";
                }else {
                    FragmentImageFilterBinding binding4 = this.binding;
                    if (binding4 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    if (id == binding4.sliderSaturationAdjust.getId()) {
                        str = "Saturation";
                    }else {
                        FragmentImageFilterBinding binding5 = this.binding;
                        if (binding5 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        if (id == binding5.sliderSharpenAdjust.getId()) {
                            str = "Sharpen";
                        }else {
                            FragmentImageFilterBinding binding6 = this.binding;
                            if (binding6 == null) {
                                NullChecks.throwUninitialized("binding");
                                throw null;
                            }
                            // An id matching no slider gives the empty name, which then updates no
                            // filter and no label.
                            str = id == binding6.sliderFilterIntensity.getId() ? "Intensity" : "";

                        }
                    }
                }
            }
        }
        // This check only adds a debug log. Every name, including the empty one, goes on to
        // updateFilterValue.
        if(str.equals("Intensity")) {
            DebugLog.debug();
        }
        updateFilterValue(str, value);
    }

    /**
     * Handles the tab buttons and the per-slider reset icons. A null view or any other id falls
     * through with no effect.
     */
    @Override
    public void onClick(View view) {
        // Boxing the id lets null stand for a null view. Each test checks clickedId for null
        // before calling intValue, which keeps a null view from throwing as it falls through every
        // branch.
        Integer clickedId;
        boolean isIntensityReset = false;
        // active is never changed in this method, so the selected tab always gets true and the
        // other tab gets a literal false.
        boolean active = true;
        if (view != null) {
            clickedId = Integer.valueOf(view.getId());
        } else {
            clickedId = null;
        }
        FragmentImageFilterBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The tests run in order: filter tab, adjust tab, then the reset icons for brightness,
        // contrast, hue, saturation, sharpen and intensity. Each nested test runs only when all
        // earlier ones failed.
        if (clickedId == null || clickedId.intValue() != binding.llBtnFilter.getId()) {
            FragmentImageFilterBinding binding2 = this.binding;
            if (binding2 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            if (clickedId == null || clickedId.intValue() != binding2.llBtnAdjust.getId()) {
                FragmentImageFilterBinding binding3 = this.binding;
                if (binding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                if (clickedId == null || clickedId.intValue() != binding3.ivBrightnessReset.getId()) {
                    FragmentImageFilterBinding binding4 = this.binding;
                    if (binding4 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    if (clickedId == null || clickedId.intValue() != binding4.ivContrastReset.getId()) {
                        FragmentImageFilterBinding binding5 = this.binding;
                        if (binding5 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        if (clickedId == null || clickedId.intValue() != binding5.ivHueReset.getId()) {
                            FragmentImageFilterBinding binding6 = this.binding;
                            if (binding6 == null) {
                                NullChecks.throwUninitialized("binding");
                                throw null;
                            }
                            if (clickedId == null || clickedId.intValue() != binding6.ivSaturationReset.getId()) {
                                FragmentImageFilterBinding binding7 = this.binding;
                                if (binding7 == null) {
                                    NullChecks.throwUninitialized("binding");
                                    throw null;
                                }
                                if (clickedId == null || clickedId.intValue() != binding7.ivSharpenReset.getId()) {
                                    FragmentImageFilterBinding binding8 = this.binding;
                                    if (binding8 == null) {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                    }
                                    // Only the intensity reset is left at this point. Anything
                                    // else returns without action.
                                    if (clickedId != null && clickedId.intValue() == binding8.ivIntensityReset.getId()) {
                                        isIntensityReset = true;
                                    }
                                    if (isIntensityReset) {
                                        syncSlider("Intensity");
                                        return;
                                    }
                                    return;
                                }
                                // Each reset only calls syncSlider. It never calls
                                // updateFilterValue itself, so currentFilter and the labels change
                                // only if the slider's new value comes back through onValueChange.
                                syncSlider("Sharpen");
                                return;
                            }
                            syncSlider("Saturation");
                            return;
                        }
                        syncSlider("Hue");
                        return;
                    }
                    syncSlider("Contrast");
                    return;
                }
                syncSlider("Brightness");
                return;
            }
            // Adjust tab: styles it active and the filter tab inactive, closes any open slider
            // panel, and swaps which menu holder is visible.
            Context ctx = requireContext();
            FragmentImageFilterBinding binding9 = this.binding;
            if (binding9 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView tvAdjust = binding9.tvAdjust;
            FragmentImageFilterBinding binding10 = this.binding;
            if (binding10 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            AppCompatImageView ivAdjust = binding10.ivAdjust;
            FragmentImageFilterBinding binding11 = this.binding;
            if (binding11 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            LinearLayout llBtnAdjust = binding11.llBtnAdjust;
            styleTab(ctx, tvAdjust, ivAdjust, llBtnAdjust, active);
            Context ctx2 = requireContext();
            FragmentImageFilterBinding binding12 = this.binding;
            if (binding12 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView tvFilter = binding12.tvFilter;
            FragmentImageFilterBinding binding13 = this.binding;
            if (binding13 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            AppCompatImageView ivFilter = binding13.ivFilter;
            FragmentImageFilterBinding binding14 = this.binding;
            if (binding14 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            LinearLayout llBtnFilter = binding14.llBtnFilter;
            styleTab(ctx2, tvFilter, ivFilter, llBtnFilter, false);
            // hidePanels runs after both tabs are styled and before the holders swap, so no slider
            // panel stays open over the adjust menu.
            hidePanels();
            FragmentImageFilterBinding binding15 = this.binding;
            if (binding15 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding15.linearAdjustMenuHolder.setVisibility(View.VISIBLE);
            FragmentImageFilterBinding binding16 = this.binding;
            if (binding16 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding16.linearFilterMenuHolder.setVisibility(View.GONE);
            return;
        }
        // Filter tab: the mirror of the adjust branch above, showing the filter list and hiding
        // the adjust menu.
        Context ctx3 = requireContext();
        FragmentImageFilterBinding binding17 = this.binding;
        if (binding17 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        TextView tvAdjust2 = binding17.tvAdjust;
        FragmentImageFilterBinding binding18 = this.binding;
        if (binding18 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        AppCompatImageView ivAdjust2 = binding18.ivAdjust;
        FragmentImageFilterBinding binding19 = this.binding;
        if (binding19 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        LinearLayout llBtnAdjust2 = binding19.llBtnAdjust;
        // This branch does not call hidePanels. A slider panel opened from the adjust menu keeps
        // its visibility when the user switches to the preset list.
        styleTab(ctx3, tvAdjust2, ivAdjust2, llBtnAdjust2, false);
        Context ctx4 = requireContext();
        FragmentImageFilterBinding binding20 = this.binding;
        if (binding20 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        TextView tvFilter2 = binding20.tvFilter;
        FragmentImageFilterBinding binding21 = this.binding;
        if (binding21 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        AppCompatImageView ivFilter2 = binding21.ivFilter;
        FragmentImageFilterBinding binding22 = this.binding;
        if (binding22 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        LinearLayout llBtnFilter2 = binding22.llBtnFilter;
        styleTab(ctx4, tvFilter2, ivFilter2, llBtnFilter2, active);
        FragmentImageFilterBinding binding23 = this.binding;
        if (binding23 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding23.linearFilterMenuHolder.setVisibility(View.VISIBLE);
        FragmentImageFilterBinding binding24 = this.binding;
        if (binding24 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding24.linearAdjustMenuHolder.setVisibility(View.GONE);
    }



    /**
     * Looks up every required child in turn. id always holds the one being checked, so a failure
     * can name the exact missing view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Objects.toString(DefaultGridMode.defaultFilter);
        DebugLog.debug();
        // attachToRoot is false, so container only supplies layout params and the framework adds
        // the returned root itself.
        View view = (inflater.inflate(R.layout.fragment_image_filter,container, false));
        int id = R.id.barrierFilterPanels;
        // The barrier, conMenuHolder, llAdjustMenuStrip and llFilterAdjustTabs are only checked
        // for presence and are not stored in the binding.
        if (((Barrier) Preconditions.findChildViewById(R.id.barrierFilterPanels, view)) != null) {
            id = R.id.conMenuHolder;
            if (((ConstraintLayout) Preconditions.findChildViewById(R.id.conMenuHolder, view)) != null) {
                id = R.id.dividerHorizontal;
                View dividerHorizontal = Preconditions.findChildViewById(R.id.dividerHorizontal, view);
                if (dividerHorizontal != null) {
                    id = R.id.dividerTopBottomLayout;
                    View dividerTop = Preconditions.findChildViewById(R.id.dividerTopBottomLayout, view);
                    if (dividerTop != null) {
                        id = R.id.dividerTopRcvAdjustMenu;
                        View dividerTopRcv = Preconditions.findChildViewById(R.id.dividerTopRcvAdjustMenu, view);
                        if (dividerTopRcv != null) {
                            id = R.id.filterToolbar;
                            View filterToolbar = Preconditions.findChildViewById(R.id.filterToolbar, view);
                            if (filterToolbar != null) {
                                // The toolbar is wrapped by EditorToolbarBinding.bind as soon as
                                // it is found. That wrapper goes into the binding constructor
                                // along with the plain views.
                                EditorToolbarBinding editorToolbarBinding = EditorToolbarBinding.bind(filterToolbar);
                                id = R.id.filtersRv;
                                RecyclerView filtersRv = (RecyclerView) Preconditions.findChildViewById(R.id.filtersRv, view);
                                if (filtersRv != null) {
                                    id = R.id.imageGLSurfaceView;
                                    // These casts assume each id names a view of that exact type
                                    // in fragment_image_filter. A wrong type throws
                                    // ClassCastException here, not the missing-view report at the
                                    // end.
                                    ImageGLSurfaceView imageGLSurfaceView = (ImageGLSurfaceView) Preconditions.findChildViewById(R.id.imageGLSurfaceView, view);
                                    if (imageGLSurfaceView != null) {
                                        id = R.id.ivAdjust;
                                        AppCompatImageView ivAdjust = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivAdjust, view);
                                        if (ivAdjust != null) {
                                            id = R.id.ivBrightnessReset;
                                            AppCompatImageView ivBrightnessReset = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivBrightnessReset, view);
                                            if (ivBrightnessReset != null) {
                                                id = R.id.ivContrastReset;
                                                AppCompatImageView ivContrastReset = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivContrastReset, view);
                                                if (ivContrastReset != null) {
                                                    id = R.id.ivFilter;
                                                    AppCompatImageView ivFilter = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivFilter, view);
                                                    if (ivFilter != null) {
                                                        id = R.id.ivHueReset;
                                                        AppCompatImageView ivHueReset = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivHueReset, view);
                                                        if (ivHueReset != null) {
                                                            id = R.id.ivIntensityReset;
                                                            AppCompatImageView ivIntensityReset = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivIntensityReset, view);
                                                            if (ivIntensityReset != null) {
                                                                id = R.id.ivSaturationReset;
                                                                AppCompatImageView ivSaturationReset = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivSaturationReset, view);
                                                                if (ivSaturationReset != null) {
                                                                    id = R.id.ivSharpenReset;
                                                                    AppCompatImageView ivSharpenReset = (AppCompatImageView) Preconditions.findChildViewById(R.id.ivSharpenReset, view);
                                                                    if (ivSharpenReset != null) {
                                                                        id = R.id.linearAdjustMenuHolder;
                                                                        ConstraintLayout linearAdjustMenuHolder = (ConstraintLayout) Preconditions.findChildViewById(R.id.linearAdjustMenuHolder, view);
                                                                        if (linearAdjustMenuHolder != null) {
                                                                            id = R.id.linearFilterMenuHolder;
                                                                            LinearLayout linearFilterMenuHolder = (LinearLayout) Preconditions.findChildViewById(R.id.linearFilterMenuHolder, view);
                                                                            if (linearFilterMenuHolder != null) {
                                                                                id = R.id.linearSliderBrightnessHolder;
                                                                                ConstraintLayout linearSliderBrightnessHolder = (ConstraintLayout) Preconditions.findChildViewById(R.id.linearSliderBrightnessHolder, view);
                                                                                if (linearSliderBrightnessHolder != null) {
                                                                                    id = R.id.linearSliderContrastHolder;
                                                                                    ConstraintLayout linearSliderContrastHolder = (ConstraintLayout) Preconditions.findChildViewById(R.id.linearSliderContrastHolder, view);
                                                                                    if (linearSliderContrastHolder != null) {
                                                                                        id = R.id.linearSliderHueHolder;
                                                                                        ConstraintLayout linearSliderHueHolder = (ConstraintLayout) Preconditions.findChildViewById(R.id.linearSliderHueHolder, view);
                                                                                        if (linearSliderHueHolder != null) {
                                                                                            id = R.id.linearSliderIntensityHolder;
                                                                                            ConstraintLayout linearSliderIntensityHolder = (ConstraintLayout) Preconditions.findChildViewById(R.id.linearSliderIntensityHolder, view);
                                                                                            if (linearSliderIntensityHolder != null) {
                                                                                                id = R.id.linearSliderSaturationHolder;
                                                                                                ConstraintLayout linearSliderSaturationHolder = (ConstraintLayout) Preconditions.findChildViewById(R.id.linearSliderSaturationHolder, view);
                                                                                                if (linearSliderSaturationHolder != null) {
                                                                                                    id = R.id.linearSliderSharpenHolder;
                                                                                                    ConstraintLayout linearSliderSharpenHolder = (ConstraintLayout) Preconditions.findChildViewById(R.id.linearSliderSharpenHolder, view);
                                                                                                    if (linearSliderSharpenHolder != null) {
                                                                                                        id = R.id.llAdjustMenuStrip;
                                                                                                        if (((LinearLayout) Preconditions.findChildViewById(R.id.llAdjustMenuStrip, view)) != null) {
                                                                                                            id = R.id.llBtnAdjust;
                                                                                                            LinearLayout llBtnAdjust = (LinearLayout) Preconditions.findChildViewById(R.id.llBtnAdjust, view);
                                                                                                            if (llBtnAdjust != null) {
                                                                                                                id = R.id.llBtnFilter;
                                                                                                                LinearLayout llBtnFilter = (LinearLayout) Preconditions.findChildViewById(R.id.llBtnFilter, view);
                                                                                                                if (llBtnFilter != null) {
                                                                                                                    id = R.id.llFilterAdjustTabs;
                                                                                                                    if (((LinearLayout) Preconditions.findChildViewById(R.id.llFilterAdjustTabs, view)) != null) {
                                                                                                                        id = R.id.mainLayHolder;
                                                                                                                        FrameLayout mainLayHolder = (FrameLayout) Preconditions.findChildViewById(R.id.mainLayHolder, view);
                                                                                                                        if (mainLayHolder != null) {
                                                                                                                            id = R.id.progressBar;
                                                                                                                            ProgressBar progressBar = (ProgressBar) Preconditions.findChildViewById(R.id.progressBar, view);
                                                                                                                            if (progressBar != null) {
                                                                                                                                id = R.id.rcvAdjustMenu;
                                                                                                                                RecyclerView rcvAdjustMenu = (RecyclerView) Preconditions.findChildViewById(R.id.rcvAdjustMenu, view);
                                                                                                                                if (rcvAdjustMenu != null) {
                                                                                                                                    id = R.id.sliderBrightnessAdjust;
                                                                                                                                    Slider brightness = (Slider) Preconditions.findChildViewById(R.id.sliderBrightnessAdjust, view);
                                                                                                                                    if (brightness != null) {
                                                                                                                                        id = R.id.sliderContrastAdjust;
                                                                                                                                        Slider contrast = (Slider) Preconditions.findChildViewById(R.id.sliderContrastAdjust, view);
                                                                                                                                        if (contrast != null) {
                                                                                                                                            id = R.id.sliderFilterIntensity;
                                                                                                                                            Slider intensity = (Slider) Preconditions.findChildViewById(R.id.sliderFilterIntensity, view);
                                                                                                                                            if (intensity != null) {
                                                                                                                                                id = R.id.sliderHueAdjust;
                                                                                                                                                Slider hue = (Slider) Preconditions.findChildViewById(R.id.sliderHueAdjust, view);
                                                                                                                                                if (hue != null) {
                                                                                                                                                    id = R.id.sliderSaturationAdjust;
                                                                                                                                                    Slider saturation = (Slider) Preconditions.findChildViewById(R.id.sliderSaturationAdjust, view);
                                                                                                                                                    if (saturation != null) {
                                                                                                                                                        id = R.id.sliderSharpenAdjust;
                                                                                                                                                        Slider sharpen = (Slider) Preconditions.findChildViewById(R.id.sliderSharpenAdjust, view);
                                                                                                                                                        if (sharpen != null) {
                                                                                                                                                            id = R.id.topSliderBrightnessHolder;
                                                                                                                                                            View topBright = Preconditions.findChildViewById(R.id.topSliderBrightnessHolder, view);
                                                                                                                                                            if (topBright != null) {
                                                                                                                                                                id = R.id.topSliderContrastHolder;
                                                                                                                                                                View topContrast = Preconditions.findChildViewById(R.id.topSliderContrastHolder, view);
                                                                                                                                                                if (topContrast != null) {
                                                                                                                                                                    id = R.id.topSliderHueHolder;
                                                                                                                                                                    View topHue = Preconditions.findChildViewById(R.id.topSliderHueHolder, view);
                                                                                                                                                                    if (topHue != null) {
                                                                                                                                                                        id = R.id.topSliderIntensityHolder;
                                                                                                                                                                        View topIntensity = Preconditions.findChildViewById(R.id.topSliderIntensityHolder, view);
                                                                                                                                                                        if (topIntensity != null) {
                                                                                                                                                                            id = R.id.topSliderSaturationHolder;
                                                                                                                                                                            View topSaturation = Preconditions.findChildViewById(R.id.topSliderSaturationHolder, view);
                                                                                                                                                                            if (topSaturation != null) {
                                                                                                                                                                                id = R.id.topSliderSharpenHolder;
                                                                                                                                                                                View topSharpen = Preconditions.findChildViewById(R.id.topSliderSharpenHolder, view);
                                                                                                                                                                                if (topSharpen != null) {
                                                                                                                                                                                    id = R.id.tvAdjust;
                                                                                                                                                                                    TextView tvAdjust = (TextView) Preconditions.findChildViewById(R.id.tvAdjust, view);
                                                                                                                                                                                    if (tvAdjust != null) {
                                                                                                                                                                                        id = R.id.tvFilter;
                                                                                                                                                                                        TextView tvFilter = (TextView) Preconditions.findChildViewById(R.id.tvFilter, view);
                                                                                                                                                                                        if (tvFilter != null) {
                                                                                                                                                                                            id = R.id.tvLeftBrightnessSlider;
                                                                                                                                                                                            TextView tvLeftBrightness = (TextView) Preconditions.findChildViewById(R.id.tvLeftBrightnessSlider, view);
                                                                                                                                                                                            if (tvLeftBrightness != null) {
                                                                                                                                                                                                id = R.id.tvLeftContrastSlider;
                                                                                                                                                                                                TextView tvLeftContrast = (TextView) Preconditions.findChildViewById(R.id.tvLeftContrastSlider, view);
                                                                                                                                                                                                if (tvLeftContrast != null) {
                                                                                                                                                                                                    id = R.id.tvLeftHueSlider;
                                                                                                                                                                                                    TextView tvLeftHue = (TextView) Preconditions.findChildViewById(R.id.tvLeftHueSlider, view);
                                                                                                                                                                                                    if (tvLeftHue != null) {
                                                                                                                                                                                                        id = R.id.tvLeftIntensitySlider;
                                                                                                                                                                                                        TextView tvLeftIntensity = (TextView) Preconditions.findChildViewById(R.id.tvLeftIntensitySlider, view);
                                                                                                                                                                                                        if (tvLeftIntensity != null) {
                                                                                                                                                                                                            id = R.id.tvLeftSaturationSlider;
                                                                                                                                                                                                            TextView tvLeftSat = (TextView) Preconditions.findChildViewById(R.id.tvLeftSaturationSlider, view);
                                                                                                                                                                                                            if (tvLeftSat != null) {
                                                                                                                                                                                                                id = R.id.tvLeftSharpenSlider;
                                                                                                                                                                                                                TextView tvLeftSharp = (TextView) Preconditions.findChildViewById(R.id.tvLeftSharpenSlider, view);
                                                                                                                                                                                                                if (tvLeftSharp != null) {
                                                                                                                                                                                                                    id = R.id.tvRightBrightnessSlider;
                                                                                                                                                                                                                    TextView tvRightBrightness = (TextView) Preconditions.findChildViewById(R.id.tvRightBrightnessSlider, view);
                                                                                                                                                                                                                    if (tvRightBrightness != null) {
                                                                                                                                                                                                                        id = R.id.tvRightContrastSlider;
                                                                                                                                                                                                                        TextView tvRightContrast = (TextView) Preconditions.findChildViewById(R.id.tvRightContrastSlider, view);
                                                                                                                                                                                                                        if (tvRightContrast != null) {
                                                                                                                                                                                                                            id = R.id.tvRightHueSlider;
                                                                                                                                                                                                                            TextView tvRightHue = (TextView) Preconditions.findChildViewById(R.id.tvRightHueSlider, view);
                                                                                                                                                                                                                            if (tvRightHue != null) {
                                                                                                                                                                                                                                id = R.id.tvRightIntensitySlider;
                                                                                                                                                                                                                                TextView tvRightIntensity = (TextView) Preconditions.findChildViewById(R.id.tvRightIntensitySlider, view);
                                                                                                                                                                                                                                if (tvRightIntensity != null) {
                                                                                                                                                                                                                                    id = R.id.tvRightSaturationSlider;
                                                                                                                                                                                                                                    TextView tvRightSat = (TextView) Preconditions.findChildViewById(R.id.tvRightSaturationSlider, view);
                                                                                                                                                                                                                                    if (tvRightSat != null) {
                                                                                                                                                                                                                                        id = R.id.tvRightSharpenSlider;
                                                                                                                                                                                                                                        TextView tvRightSharp = (TextView) Preconditions.findChildViewById(R.id.tvRightSharpenSlider, view);
                                                                                                                                                                                                                                        if (tvRightSharp != null) {
                                                                                                                                                                                                                                            // The root of the layout must be a ConstraintLayout,
                                                                                                                                                                                                                                            // since the embedded mode edits its child's
                                                                                                                                                                                                                                            // constraint params.
                                                                                                                                                                                                                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                                                                                                                                                                            // binding is assigned only here, after every lookup
                                                                                                                                                                                                                                            // has succeeded. A failed lookup leaves the field as
                                                                                                                                                                                                                                            // it was before this call.
                                                                                                                                                                                                                                            binding = new FragmentImageFilterBinding(
                                                                                                                                                                                                                                                    rootLayout,
                                                                                                                                                                                                                                                    dividerHorizontal,
                                                                                                                                                                                                                                                    dividerTop,
                                                                                                                                                                                                                                                    dividerTopRcv,
                                                                                                                                                                                                                                                    editorToolbarBinding,
                                                                                                                                                                                                                                                    filtersRv,
                                                                                                                                                                                                                                                    imageGLSurfaceView,
                                                                                                                                                                                                                                                    ivAdjust,
                                                                                                                                                                                                                                                    ivBrightnessReset,
                                                                                                                                                                                                                                                    ivContrastReset,
                                                                                                                                                                                                                                                    ivFilter,
                                                                                                                                                                                                                                                    ivHueReset,
                                                                                                                                                                                                                                                    ivIntensityReset,
                                                                                                                                                                                                                                                    ivSaturationReset,
                                                                                                                                                                                                                                                    ivSharpenReset,
                                                                                                                                                                                                                                                    linearAdjustMenuHolder,
                                                                                                                                                                                                                                                    linearFilterMenuHolder,
                                                                                                                                                                                                                                                    linearSliderBrightnessHolder,
                                                                                                                                                                                                                                                    linearSliderContrastHolder,
                                                                                                                                                                                                                                                    linearSliderHueHolder,
                                                                                                                                                                                                                                                    linearSliderIntensityHolder,
                                                                                                                                                                                                                                                    linearSliderSaturationHolder,
                                                                                                                                                                                                                                                    linearSliderSharpenHolder,
                                                                                                                                                                                                                                                    llBtnAdjust,
                                                                                                                                                                                                                                                    llBtnFilter,
                                                                                                                                                                                                                                                    mainLayHolder,
                                                                                                                                                                                                                                                    progressBar,
                                                                                                                                                                                                                                                    rcvAdjustMenu,
                                                                                                                                                                                                                                                    brightness,
                                                                                                                                                                                                                                                    contrast,
                                                                                                                                                                                                                                                    intensity,
                                                                                                                                                                                                                                                    hue,
                                                                                                                                                                                                                                                    saturation,
                                                                                                                                                                                                                                                    sharpen,
                                                                                                                                                                                                                                                    topBright,
                                                                                                                                                                                                                                                    topContrast,
                                                                                                                                                                                                                                                    topHue,
                                                                                                                                                                                                                                                    topIntensity,
                                                                                                                                                                                                                                                    topSaturation,
                                                                                                                                                                                                                                                    topSharpen,
                                                                                                                                                                                                                                                    tvAdjust,
                                                                                                                                                                                                                                                    tvFilter,
                                                                                                                                                                                                                                                    tvLeftBrightness,
                                                                                                                                                                                                                                                    tvLeftContrast,
                                                                                                                                                                                                                                                    tvLeftHue,
                                                                                                                                                                                                                                                    tvLeftIntensity,
                                                                                                                                                                                                                                                    tvLeftSat,
                                                                                                                                                                                                                                                    tvLeftSharp,
                                                                                                                                                                                                                                                    tvRightBrightness,
                                                                                                                                                                                                                                                    tvRightContrast,
                                                                                                                                                                                                                                                    tvRightHue,
                                                                                                                                                                                                                                                    tvRightIntensity,
                                                                                                                                                                                                                                                    tvRightSat,
                                                                                                                                                                                                                                                    tvRightSharp
                                                                                                                                                                                                                                            );
                                                                                                                                                                                                                                            return rootLayout;
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. It reports that view's resource name and
        // returns no view.
        String missingId = view.getResources().getResourceName(id);
        // id always holds an R.id value, set just before the lookup that failed, so
        // getResourceName has a real resource to name in the message.
        ErrorLog.fail("Missing required view with ID: ".concat(missingId));
        return null;

    }



    /**
     * Tears down in this order: queue GL cleanup, recycle the source bitmap, cancel and replace
     * the coroutine job and scope, then call the base class. The GL work is only queued, so it
     * runs later on the GL thread, and binding is left set.
     */
    @Override
    public void onDestroyView() {
        DebugLog.debug();
        FragmentImageFilterBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // GL teardown is queued on the GL thread, and only when r is set.
        ImageGLSurfaceView glView = binding.imageGLSurfaceView;
        // onPause queues the same kind of task under the same condition, and queueEvent only hands
        // it to the render thread without waiting for it.
        if (glView.r != null) {
            glView.queueEvent(new GlSurfaceTask(glView, 1));
        }
        // Recycles the owned source bitmap and clears the field so no later call draws a recycled
        // bitmap.
        Bitmap previous = this.sourceBitmap;
        if (previous != null) {
            if (previous.isRecycled()) {
                previous = null;
            }
            if (previous != null) {
                previous.recycle();
            }
        }
        this.sourceBitmap = null;
        // Cancels every coroutine in scope, since they all depend on job, before the view is
        // released.
        this.job.cancel(null);
        // A fresh job and scope serve the next view, if the view is created again.
        this.job = IntentUtils.newJob();
        this.scope = CoroutineBuilder.createScope(
                ComposeUtils.combine(this.job, DispatcherHolder.dispatcher)
        );
        // The base call comes last, after cancellation has been requested for every coroutine of
        // the old scope and the bitmap has been recycled.
        super.onDestroyView();
    }

    @Override
    public void onPause() {

        DebugLog.debug();
        // The base onPause runs first here, while onResume calls its base last.
        super.onPause();
        // Clears the render suppression so the next resume redraws.
        skipRender = false;
        FragmentImageFilterBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // GL work is queued before the surface pauses, so it still runs on a live GL thread.
        ImageGLSurfaceView glView = binding1.imageGLSurfaceView;
        if (glView.r != null) {
            glView.queueEvent(new GlSurfaceTask(glView, 1));
        }



        FragmentImageFilterBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // GLSurfaceView.onPause pauses its render thread and can discard the EGL context. GL
        // resources created before the pause cannot be assumed to survive it.
        binding2.imageGLSurfaceView.onPause();
    }

    @Override
    public void onResume() {

        DebugLog.debug();
        FragmentImageFilterBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The GL surface resumes before the redraw is posted, so the posted call finds a running
        // renderer.
        binding.imageGLSurfaceView.onResume();
        skipRender = false;
        FragmentImageFilterBinding binding3 = this.binding;
        if (binding3 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }

        // The post is queued on the main thread, so it runs only after this method and the base
        // onResume have returned.
        binding3.imageGLSurfaceView.post(new DeferredCall(this, 0));
        // The base onResume comes after the surface has resumed and the redraw has been queued.
        super.onResume();
    }

}
