/*
 * Runs the grid-cutting editor: it loads a picked image into a crop view, lets the user choose a
 * column-by-row layout and one of three grid modes, and then slices the crop or opens a filter or
 * preview flow. onCreate binds every required view by hand and records the source uri, mime type
 * and intent origin in the view model's saved state. On a fresh start it applies the default size,
 * then starts the image load. applyGridSize writes size and mode to both the saved state and the
 * crop view, then refreshes the padding indicator and the preview button. Views are reached
 * through this.binding, which throws when read before onCreate assigns it. Longer work runs on the
 * activity's lifecycle scope while a progress dialog is shown.
 */
package com.beldetra.ninecut.features.grid.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.beldetra.ninecut.core.ui.widget.simplecropview.CropImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.ViewModelFactory;
import unnamed.NativeImageLoader;
import unnamed.GridRatio;
import unnamed.ImageCache;
import unnamed.FeatureFlags;
import unnamed.ContextHolder;
import unnamed.ResourceFactory;
import unnamed.SettingsClickListener;
import unnamed.GridBinding;
import unnamed.OnLoadCallback;
import unnamed.ErrorLog;
import unnamed.ActivityGridBinding;
import unnamed.OnGridChangeCallback;
import unnamed.NullChecks;
import unnamed.RotationAngle;
import unnamed.ResourceScope;
import unnamed.BannerAds;
import unnamed.SessionPrefs;
import unnamed.EditorToolbarBinding;
import unnamed.SlicePhotoContinuation;
import unnamed.AdInitCallback;
import unnamed.ViewModelOwnerProvider;
import unnamed.ProgressDialogActivity;
import unnamed.IntentUtils;
import unnamed.ChannelRef;
import unnamed.MobileAdsInitializer;
import unnamed.Preconditions;
import unnamed.Job;
import unnamed.SliceTask;
import unnamed.ThreadPools;
import unnamed.GridBackgroundDialog;
import unnamed.FormatUtils;
import unnamed.MultiCallback;
import unnamed.GridTypeAdapter;
import unnamed.MultiTypeHolder;
import unnamed.AlertDialogHost;
import unnamed.SaveCallback;
import unnamed.ContextHolder2;
import unnamed.Analytics2;
import unnamed.ImageLoadTask;
import unnamed.GridModes;
import unnamed.GridViewModel;
import unnamed.PickImageContract;
import unnamed.ProxyDispatcher;
import unnamed.AdapterHost;
import unnamed.LifecycleScope;
import unnamed.DefaultGridMode;
import unnamed.AdsState;
import unnamed.GridMode;
import unnamed.CropLoadTask;
import unnamed.SpacingDecoration;
import unnamed.ResultLauncher;
import unnamed.ReflectionUtils;
import unnamed.ActivityNavigator;
import unnamed.CropCallback;
import unnamed.CoroutineLauncher;

/**
 * A single onClick handles the back, rotate, preview, filter and slice buttons. showProgress and
 * finishWithSlide are not declared here, so they come from ProgressDialogActivity or its
 * supertypes.
 */
public final class GridActivity extends ProgressDialogActivity implements View.OnClickListener {
    /**
     * Holds the SystemClock.elapsedRealtime value, in milliseconds, of the last accepted filter
     * tap. It starts at 0, so the first tap passes the 1500 ms check as long as the device has
     * been up longer than that.
     */
    public long lastClickTime;
    /**
     * Replaced by a new Job on each accepted filter tap; earlier values are simply overwritten.
     */
    public Job loadingOverlay;
    /**
     * Stays null until onCreate has found every required view. Each read in this class checks for
     * null and goes to NullChecks.throwUninitialized, so no method here may run before onCreate
     * builds it.
     */
    public ActivityGridBinding binding;
    /**
     * getViewModel reads the GridViewModel through this delegate's getValue and casts it, so the
     * shared saved state is reached the same way from every method.
     */
    public final GridBinding viewModelDelegate;
    /**
     * Released by recycleBitmap, which onDestroy calls before the window goes away.
     */
    public Bitmap previewBitmap;
    /**
     * A one-way latch for loadImage. Once set, it stays true for the life of this instance.
     */
    public boolean isLoadRequested;
    /**
     * Assigned from registerForActivityResult in the constructor. AndroidX requires a result
     * launcher to be registered before the activity is started, and the constructor runs well
     * before that.
     */
    public final ResultLauncher pickImageLauncher;

    /**
     * This loader is handed to SliceTask in the filter branch of onClick.
     */
    public final ResourceFactory bitmapLoader = new ResourceFactory(new Analytics2(12));
    public final MultiCallback pendingCallbacks = new MultiCallback(14);
    /**
     * Starts empty. onCreate replaces it with the fixed list of 15 column-by-row options, and both
     * applyGridSize's default and the selection loop read from it.
     */
    public ArrayList ratioOptions = new ArrayList();
    /**
     * Set in onCreate to the adapter of the ratio list, over the same ratioOptions list whose
     * selected flags onCreate updates.
     */
    public AdapterHost ratioAdapter;
    /**
     * Starts as DefaultGridMode.INSTANCE and is passed to SliceTask in the filter branch.
     */
    public ImageCache cacheHolder;
    public final ArrayList pendingItems;
    public final MultiCallback pendingQueue;
    /**
     * Starts as VERTICAL and changes only through applyGridSize in this class. startSlicing and
     * updateIndicatorVisibility compare it with PADDED, and applyGridSize compares the new mode
     * with HORIZONTAL.
     */
    public GridMode gridMode;
    /**
     * This index points into ratioOptions. With the list built in onCreate, index 2 is the
     * three-by-three entry.
     */
    public final int defaultRatioIndex;
    public final ContextHolder contextHolder;
    /**
     * Passed to every ImageLoadTask that loadImage starts, so load results reach this activity
     * through it.
     */
    public final CropCallback loadCallback;
    /**
     * The same handler object serves both the toolbar back button in onClick and the system back
     * press registered in onCreate.
     */
    public final ResourceScope backPressHandler;

    public AlertDialogHost pendingTask;
    /**
     * onDestroy dismisses this dialog if it is showing and then clears the reference.
     */
    public GridBackgroundDialog progressDialog2;
    public static final int DEFAULT_MODE = 0;

    /**
     * Several helpers built here capture this activity, but none of them touches views. Views only
     * exist once onCreate runs.
     */
    public GridActivity() {
        ViewModelFactory factory = new ViewModelFactory(8);
        // The view model is described by its Kotlin class, two owner providers built around this
        // activity (tagged 0 and 1), and the factory created just above.
        this.viewModelDelegate = new GridBinding(
                ReflectionUtils.kotlinClass(GridViewModel.class),
                new ViewModelOwnerProvider(this, 0),
                factory,
                new ViewModelOwnerProvider(this, 1)
        );
        this.cacheHolder = DefaultGridMode.INSTANCE;
        this.pendingItems = new ArrayList();
        this.pendingQueue = new MultiCallback(15);
        this.gridMode = GridModes.VERTICAL;
        this.defaultRatioIndex = 2;
        this.contextHolder = new ContextHolder(this, 10);
        this.loadCallback = new CropCallback(this, 13);
        this.backPressHandler = new ResourceScope(5, this, false);
        // The pick contract and its result dispatcher are registered together. The returned
        // launcher is kept in the final field below.
        ResultLauncher launcher = registerForActivityResult(
                new PickImageContract(4),
                new ProxyDispatcher(this, 13)
        );
        this.pickImageLauncher = launcher;
    }

    /**
     * Starts cutting the image into a grid of columns by rows tiles, for example 3 by 4 gives 12
     * slices. It logs the count and a "3x4" label, shows a progress dialog, then hands the crop to
     * a task on the crop view.
     */
    public final void startSlicing() {
        // This local is read from ThreadPools but not used afterwards in this method.
        ExecutorService executor = ThreadPools.executor;
        // The columns are read once for the slice count, and the label reads them again with the
        // rows. A 2 by 3 grid, for instance, logs 6 slices with the label "2x3".
        int cols = getViewModel().getColumns();
        String dimensions = FormatUtils.format(getViewModel().getColumns(), getViewModel().getRows(), "x");
        Analytics2.logEvent("grid", "slices", this, getViewModel().getRows() * cols, dimensions, 32);
        String string = getString(com.beldetra.ninecutforinstagram.R.string.slicing);
        // Calling getClass on the string throws a NullPointerException when the resource lookup
        // gave null, so it works as a non-null check before showProgress.
        string.getClass();
        showProgress(string);
        ActivityGridBinding binding1 = this.binding;
        if (binding1 == null) {
            // throwUninitialized is expected to throw, and the throw null after it ends the branch
            // for the compiler. Past this point binding1 is treated as non-null.
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        CropImageView cropView = binding1.cropImageView;
        // Both the source uri and the mime type come from the view model, and onCreate stored them
        // in the saved state under "source_uri" and "mime_type".
        Uri uri = getViewModel().getSourceUri();
        String mimeType = getViewModel().getMimeType();
        // The flag passed to the crop task is true only when the grid mode is PADDED, whatever the
        // local name suggests.
        boolean isVertical = NullChecks.areEqual(gridMode, GridModes.PADDED);
        // Zeroing both output dimensions before the task runs means an earlier size is not carried
        // into this crop.
        cropView.outputWidth = 0;
        cropView.outputHeight = 0;
        // contextHolder, built in the constructor around this activity, is the callback the crop
        // task receives. The progress dialog shown above stays up until whoever handles that
        // result dismisses it.
        cropView.runTask(new CropLoadTask(cropView, uri, contextHolder, mimeType, isVertical));
    }

    public final GridViewModel getViewModel() {
        // The delegate returns an untyped value, so the cast is what gives callers GridViewModel
        // methods such as getColumns and getSourceUri.
        return (GridViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Loads the source image into the crop view at most once per activity instance. A null uri
     * closes the screen, because there is nothing to crop. The padding colour, blur flag and a
     * blur radius of 20 are applied before the load starts.
     */
    public final void loadImage(Uri uri) {
        // finishWithSlide is inherited. The early return keeps the padding setup below from
        // running for a screen that is closing.
        if (uri == null) {
            finishWithSlide();
            return;
        }
        // isLoadRequested is set here and never cleared in this class, so a second call (for
        // example from onResume after onCreate) is ignored while the first load is in flight.
        if (this.isLoadRequested) {
            return;
        }
        // The flag is raised before the task starts, so a call that arrives while the load is
        // still running returns at the check above.
        this.isLoadRequested = true;
        ActivityGridBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // These are the same three padding settings onCreate applies. They are repeated here so a
        // load started from onResume also gets the current colour, blur flag and radius of 20.
        binding1.cropImageView.setGridPaddingBgColor(getViewModel().getPaddingColor());
        ActivityGridBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding2.cropImageView.setGridPaddingUseBlur(getViewModel().isPaddingBlur());
        ActivityGridBinding binding3 = this.binding;
        if (binding3 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding3.cropImageView.setGridPaddingBlurRadius(20);
        ActivityGridBinding binding5 = this.binding;
        if (binding5 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        CropImageView cropView = binding5.cropImageView;
        // A starting frame scale of 0 is set before every load.
        cropView.setInitialFrameScale(0.0f);
        // The task receives loadCallback rather than a new callback, so every load this activity
        // starts reports to the same object.
        cropView.runTask(new ImageLoadTask(cropView, uri, this.loadCallback, 1));
    }

    /**
     * Frees the preview bitmap. It skips one that is already recycled, because recycling it again
     * is not allowed, and it always drops the reference, even when the bitmap was null.
     */
    public final void recycleBitmap() {
        Bitmap bitmap = this.previewBitmap;
        if (bitmap != null) {
            if (bitmap.isRecycled()) {
                // Setting the local to null when the bitmap is already recycled lets the next
                // check skip recycle() on it.
                bitmap = null;
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // The field is cleared in every case, so a later call finds null and does nothing.
        this.previewBitmap = null;
    }

    /**
     * Stores the grid size and orientation in the saved state so they survive process death. It
     * then sizes the crop frame as cols times mode.ratioX by rows times mode.ratioY. Every mode
     * except HORIZONTAL is saved as vertical.
     */
    public final void applyGridSize(int cols, int rows, GridMode mode) {
        // The mode is stored before anything else, because updateIndicatorVisibility at the end
        // reads gridMode.
        this.gridMode = mode;
        // These keys match the ones onSaveInstanceState writes to the bundle.
        getViewModel().savedState.set("CommonX", cols);
        getViewModel().savedState.set("CommonY", rows);
        SessionPrefs prefs = getViewModel();
        // Example: PADDED gives true and HORIZONTAL gives false.
        boolean isVertical = !NullChecks.areEqual(mode, GridModes.HORIZONTAL);
        prefs.savedState.set("is_vertical", isVertical);
        ActivityGridBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        CropImageView cropView = binding1.cropImageView;
        // gridSize is written in place; the crop view reads the same PointF instance.
        PointF offset = cropView.gridSize;
        // Writing x and y on the shared PointF changes the crop view's grid counts without a
        // setter call.
        offset.x = cols;
        offset.y = rows;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The frame ratio multiplies the tile counts by the mode's per-tile ratio. For a mode with
        // ratioX 1 and ratioY 1, a 3 by 4 grid gives a 3:4 frame; larger per-tile values stretch
        // it proportionally.
        cropView.setCustomRatio(cols * mode.ratioX, rows * mode.ratioY, 0);
        // Both refreshes depend on the mode and size just stored, so they must run after the
        // writes above.
        updateIndicatorVisibility();
        updateSliceButton();
    }

    /**
     * Shows either the blur icon or the colour swatch for the padding background. The swatch is
     * hidden with INVISIBLE (4), not GONE, so the indicator row keeps its width.
     */
    public final void updateBackgroundIndicator() {
        // The blur flag decides between the two indicator views. The colour swatch is only tinted
        // when blur is off.
        boolean blur = getViewModel().isPaddingBlur();
        ActivityGridBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The values are View constants: 0 is VISIBLE and 8 is GONE.
        binding1.ivGridBackgroundIndicatorBlur.setVisibility(blur ? 0 : 8);
        ActivityGridBinding binding2 = this.binding;
        if (blur) {
            if (binding2 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding2.rivGridBackgroundIndicatorColor.setVisibility(4);
            return;
        }
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding2.rivGridBackgroundIndicatorColor.setVisibility(0);
        ActivityGridBinding binding3 = this.binding;
        if (binding3 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // The swatch is tinted with the padding colour on each refresh, so a colour change shows
        // up the next time this runs.
        binding3.rivGridBackgroundIndicatorColor.setColorFilter(getViewModel().getPaddingColor());
    }

    /**
     * The background indicator applies only to PADDED mode; other modes hide it with GONE (8).
     */
    public final void updateIndicatorVisibility() {
        // Despite the local name, this is true exactly when the mode is PADDED.
        boolean isBlurMode = NullChecks.areEqual(gridMode, GridModes.PADDED);
        ActivityGridBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding1.llGridBackgroundIndicator.setVisibility(isBlurMode ? 0 : 8);
        if (isBlurMode) {
            // The indicator's contents are refreshed only when it is shown; a hidden indicator
            // keeps whatever state it last had.
            updateBackgroundIndicator();
        }
    }

    /**
     * The preview button is offered only for 3-column grids. When shown, it copies the enabled
     * state of the slice button, so it stays disabled until the image has loaded.
     */
    public final void updateSliceButton() {
        // The column count decides the outcome; the row count does not matter. A 3 by 10 grid
        // shows the button, and a 2 by 2 grid hides it.
        int cols = getViewModel().getColumns();
        ActivityGridBinding binding1 = this.binding;
        if (cols == 3) {
            if (binding1 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding1.ivPreview.setVisibility(0);
            ActivityGridBinding binding2 = this.binding;
            if (binding2 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            // The enabled state is copied from the toolbar's done button, which onCreate sets as
            // the slice button.
            binding2.ivPreview.setEnabled(((AppCompatImageView) binding2.editorToolbar.doneButton).isEnabled());
            return;
        }
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding1.ivPreview.setVisibility(8);
        ActivityGridBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // A hidden preview button is also disabled, so it stays inactive even if it is made
        // visible again by other means.
        binding2.ivPreview.setEnabled(false);
    }

    /**
     * Dispatches by view id: back, the two rotate buttons, preview, filter, then slice. Any other
     * id, or a null view, does nothing.
     */
    @Override
    public void onClick(View view) {
        // The id is boxed as an Integer so that a null view can be represented as null and fail
        // every comparison below.
        Integer clickedId;
        if (view != null) {
            clickedId = view.getId();
        } else {
            clickedId = null;
        }
        ActivityGridBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        int backId = ((AppCompatImageView) binding1.editorToolbar.backButton).getId();
        // Each level tests one id and otherwise moves to the next, in this order: back, rotate
        // left, rotate right, ivPreview, ivGridFilter, done button. The local named actionId holds
        // the ivPreview id, and previewId holds the ivGridFilter id.
        if (clickedId == null || clickedId.intValue() != backId) {
            ActivityGridBinding binding2 = this.binding;
            if (binding2 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            int rotateLeftId = binding2.buttonRotateLeft.getId();
            if (clickedId == null || clickedId.intValue() != rotateLeftId) {
                ActivityGridBinding binding3 = this.binding;
                if (binding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                int rotateRightId = binding3.buttonRotateRight.getId();
                if (clickedId == null || clickedId.intValue() != rotateRightId) {
                    ActivityGridBinding binding5 = this.binding;
                    if (binding5 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    int actionId = binding5.ivPreview.getId();
                    if (clickedId == null || clickedId.intValue() != actionId) {
                        ActivityGridBinding binding6 = this.binding;
                        if (binding6 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        int previewId = binding6.ivGridFilter.getId();
                        if (clickedId == null || clickedId.intValue() != previewId) {
                            ActivityGridBinding binding7 = this.binding;
                            if (binding7 == null) {
                                NullChecks.throwUninitialized("binding");
                                throw null;
                            }
                            int sliceId = ((AppCompatImageView) binding7.editorToolbar.doneButton).getId();
                            // Only the done button reaches startSlicing; any other id ends the
                            // chain here without effect.
                            if (clickedId != null && clickedId.intValue() == sliceId) {
                                startSlicing();
                                return;
                            }
                            return;
                        }
                        // Ignore repeated taps within 1.5 seconds
                        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1500) {
                            return;
                        }
                        // The timestamp is updated only when a tap is accepted. Rejected taps
                        // within the window do not extend it.
                        this.lastClickTime = SystemClock.elapsedRealtime();
                        ActivityGridBinding binding7 = this.binding;
                        if (binding7 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        EditorToolbarBinding toolbar = binding7.editorToolbar;
                        AppCompatImageView backButton = (AppCompatImageView) toolbar.backButton;
                        if (binding7 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        AppCompatImageView sliceButton = (AppCompatImageView) toolbar.doneButton;
                        if (binding7 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        TextView titleText = (TextView) toolbar.titleText;
                        // The callback tagged 1 goes into the Job, while callbacks tagged 2 and 3
                        // are created below for the task.
                        OnGridChangeCallback onChange = new OnGridChangeCallback(this, 1);
                        // Keeps the toolbar views and a change callback together for the filter
                        // flow while it runs.
                        this.loadingOverlay = new Job(backButton, sliceButton, titleText, onChange);
                        LifecycleScope lifecycleScope2 = ActivityNavigator.lifecycleScope(this);
                        ContextHolder2 context2 = getContextHolder();
                        // Like the getClass calls on strings, this throws early if
                        // getContextHolder returned null.
                        context2.getClass();
                        ActivityGridBinding binding8 = this.binding;
                        if (binding8 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        CropImageView cropView = binding8.cropImageView;
                        GridViewModel gridViewModel = getViewModel();
                        ActivityGridBinding binding9 = this.binding;
                        if (binding9 == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        // Only the id of the filter container is passed on, not the view itself.
                        int filterContainerId = binding9.linearImageFilterContainer.getId();
                        ImageCache cacheHolder2 = this.cacheHolder;
                        OnLoadCallback onLoad = new OnLoadCallback(this, 1);
                        SaveCallback saveCallback = new SaveCallback(this, 2);
                        OnGridChangeCallback onChange2 = new OnGridChangeCallback(this, 2);
                        OnLoadCallback onLoad2 = new OnLoadCallback(this, 2);
                        OnGridChangeCallback onChange3 = new OnGridChangeCallback(this, 3);
                        cacheHolder2.getClass();
                        String string = getString(com.beldetra.ninecutforinstagram.R.string.loading_image);
                        string.getClass();
                        // The loading dialog is shown before the coroutine is launched, so it is
                        // visible while the task works.
                        showProgress(string);
                        // The job is tied to the activity's lifecycle scope, so it is cancelled
                        // when the activity is destroyed.
                        CoroutineLauncher.launch(lifecycleScope2, null, new SliceTask(cropView, gridViewModel, this, onChange2, onLoad, context2, onLoad2, this.bitmapLoader, onChange3, saveCallback, cacheHolder2, filterContainerId, null), 3);
                        return;
                    }
                    // This branch handles the ivPreview button. updateSliceButton keeps that
                    // button visible only for 3-column grids.
                    String string = getString(com.beldetra.ninecutforinstagram.R.string.loading_image);
                    string.getClass();
                    showProgress(string);
                    // The preview is built in a coroutine on the lifecycle scope while the
                    // progress dialog is shown.
                    CoroutineLauncher.launch(ActivityNavigator.lifecycleScope(this), null, new SlicePhotoContinuation(this, null), 3);
                    return;
                }
                ActivityGridBinding binding5 = this.binding;
                if (binding5 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                CropImageView cropView = binding5.cropImageView;
                // buttonRotateRight turns by ROTATE_90D using the crop view's own rotateDuration.
                // Both rotate buttons start disabled in onCreate, and a disabled view delivers no
                // clicks, so this runs only after they are enabled again.
                cropView.rotateImage(RotationAngle.ROTATE_90D, cropView.rotateDuration);
                return;
            }
            ActivityGridBinding binding3 = this.binding;
            if (binding3 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            CropImageView cropView = binding3.cropImageView;
            // buttonRotateLeft turns the other way, by ROTATE_M90D, with the same duration.
            cropView.rotateImage(RotationAngle.ROTATE_M90D, cropView.rotateDuration);
            return;
        }
        // The back button goes through the same handler that is registered with the back-press
        // dispatcher, so both paths behave the same.
        this.backPressHandler.handleBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and not attached; setContentView attaches the
        // root later.
        View root = getLayoutInflater().inflate(com.beldetra.ninecutforinstagram.R.layout.activity_grid, null, false);
        // id always holds the view currently being looked up, so the error at the end names the
        // missing one.
        int id = com.beldetra.ninecutforinstagram.R.id.buttonRotateLeft;
        // Each lookup goes through Preconditions.findChildViewById, and any null result drops to
        // the single error at the end of the method.
        AppCompatImageView buttonRotateLeft = (AppCompatImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.buttonRotateLeft, root);
        if (buttonRotateLeft != null) {
            id = com.beldetra.ninecutforinstagram.R.id.buttonRotateRight;
            AppCompatImageView buttonRotateRight = (AppCompatImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.buttonRotateRight, root);
            if (buttonRotateRight != null) {
                id = com.beldetra.ninecutforinstagram.R.id.cropImageView;
                CropImageView cropImageView = (CropImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.cropImageView, root);
                if (cropImageView != null) {
                    id = com.beldetra.ninecutforinstagram.R.id.dividerBottom;
                    View dividerBottom = Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.dividerBottom, root);
                    if (dividerBottom != null) {
                        id = com.beldetra.ninecutforinstagram.R.id.editorAdContainer;
                        View adContainerView = Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.editorAdContainer, root);
                        if (adContainerView != null) {
                            // The ad container is wrapped in a ContextHolder tagged 12, and later
                            // code reaches the LinearLayout again through its target field.
                            LinearLayout adContainer = (LinearLayout) adContainerView;
                            ContextHolder adHolder = new ContextHolder(adContainer, 12);
                            id = com.beldetra.ninecutforinstagram.R.id.editorToolbar;
                            View toolbarView = Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.editorToolbar, root);
                            if (toolbarView != null) {
                                // The toolbar gets its own binding, which supplies the back
                                // button, done button and title text used throughout the class.
                                EditorToolbarBinding toolbar = EditorToolbarBinding.bind(toolbarView);
                                id = com.beldetra.ninecutforinstagram.R.id.icFlipHorizontally;
                                // The flip icons are only checked for presence and are not stored
                                // in the binding or given listeners in this method.
                                if (((AppCompatImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.icFlipHorizontally, root)) != null) {
                                    id = com.beldetra.ninecutforinstagram.R.id.icFlipVertically;
                                    if (((AppCompatImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.icFlipVertically, root)) != null) {
                                        id = com.beldetra.ninecutforinstagram.R.id.ivGridBackgroundIndicatorBlur;
                                        AppCompatImageView ivBlur = (AppCompatImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.ivGridBackgroundIndicatorBlur, root);
                                        if (ivBlur != null) {
                                            id = com.beldetra.ninecutforinstagram.R.id.ivGridFilter;
                                            AppCompatImageView ivFilter = (AppCompatImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.ivGridFilter, root);
                                            if (ivFilter != null) {
                                                id = com.beldetra.ninecutforinstagram.R.id.ivPreview;
                                                AppCompatImageView ivPreview = (AppCompatImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.ivPreview, root);
                                                if (ivPreview != null) {
                                                    id = com.beldetra.ninecutforinstagram.R.id.linearImageFilterContainer;
                                                    LinearLayout filterContainer = (LinearLayout) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.linearImageFilterContainer, root);
                                                    if (filterContainer != null) {
                                                        id = com.beldetra.ninecutforinstagram.R.id.linearRotateAndFlipHolder;
                                                        // The rotate-and-flip holder and the bottom menu
                                                        // layout below are also only checked for presence.
                                                        if (((LinearLayout) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.linearRotateAndFlipHolder, root)) != null) {
                                                            id = com.beldetra.ninecutforinstagram.R.id.llBottomMenus;
                                                            if (((LinearLayout) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.llBottomMenus, root)) != null) {
                                                                id = com.beldetra.ninecutforinstagram.R.id.llGridBackgroundIndicator;
                                                                LinearLayout indicatorLayout = (LinearLayout) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.llGridBackgroundIndicator, root);
                                                                if (indicatorLayout != null) {
                                                                    id = com.beldetra.ninecutforinstagram.R.id.rivGridBackgroundIndicatorColor;
                                                                    RoundedImageView indicatorColor = (RoundedImageView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.rivGridBackgroundIndicatorColor, root);
                                                                    if (indicatorColor != null) {
                                                                        id = com.beldetra.ninecutforinstagram.R.id.rlGridRatio;
                                                                        RecyclerView ratioList = (RecyclerView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.rlGridRatio, root);
                                                                        if (ratioList != null) {
                                                                            id = com.beldetra.ninecutforinstagram.R.id.rlGridResolution;
                                                                            RecyclerView resolutionList = (RecyclerView) Preconditions.findChildViewById(com.beldetra.ninecutforinstagram.R.id.rlGridResolution, root);
                                                                            if (resolutionList != null) {
                                                                                ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                                                // The binding takes fifteen values in a fixed order:
                                                                                // the root, the views found above, and the two
                                                                                // wrappers. Reordering them would swap fields of the
                                                                                // same type.
                                                                                ActivityGridBinding binding1 = new ActivityGridBinding(rootLayout, buttonRotateLeft, buttonRotateRight, cropImageView, dividerBottom, adHolder, toolbar, ivBlur, ivFilter, ivPreview, filterContainer, indicatorLayout, indicatorColor, ratioList, resolutionList);
                                                                                this.binding = binding1;
                                                                                // The binding is assigned before setContentView,
                                                                                // because every later step reads this.binding and
                                                                                // throws if it is still null.
                                                                                setContentView(rootLayout);
                                                                                ActivityGridBinding binding2 = this.binding;
                                                                                if (binding2 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                ((TextView) binding2.editorToolbar.titleText).setText(getString(com.beldetra.ninecutforinstagram.R.string.grid_maker));
                                                                                WeakHashMap cache = BannerAds.loadedBanners;
                                                                                ActivityGridBinding binding3 = this.binding;
                                                                                if (binding3 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // The banner is loaded into the LinearLayout held by
                                                                                // the ad container wrapper.
                                                                                BannerAds.loadBanner(this, (LinearLayout) binding3.editorAdContainer.target);
                                                                                Context appContext = getApplicationContext();
                                                                                appContext.getClass();
                                                                                // The application context is taken twice and each
                                                                                // result is null-checked, so the ads initialiser
                                                                                // receives an application context rather than this
                                                                                // activity.
                                                                                Context appContext2 = appContext.getApplicationContext();
                                                                                appContext2.getClass();
                                                                                // Mobile ads are started at most once per process.
                                                                                // The isLoading flag is set before initialize, so
                                                                                // another screen opening in the meantime does not
                                                                                // start a second initialisation.
                                                                                if (FeatureFlags.isAdsEnabled(appContext2)) {
                                                                                    Object current = AdsState.instance;
                                                                                    boolean shouldInit = false;
                                                                                    if (current == null && !AdsState.isLoading) {
                                                                                        shouldInit = true;
                                                                                    }
                                                                                    if (shouldInit) {
                                                                                        AdsState.isLoading = true;
                                                                                        MobileAdsInitializer.initialize(appContext2, new AdInitCallback(appContext2, 4));
                                                                                    }
                                                                                }
                                                                                String loadingText = getString(com.beldetra.ninecutforinstagram.R.string.loading_image);
                                                                                loadingText.getClass();
                                                                                // The loading dialog goes up before the intent is
                                                                                // read and stays while the first image load runs.
                                                                                showProgress(loadingText);
                                                                                Intent intent = getIntent();
                                                                                intent.getClass();
                                                                                // IntentUtils.getImageUri may return null; the next
                                                                                // steps store that null and loadImage closes the
                                                                                // screen for it.
                                                                                Uri sourceUri = IntentUtils.getImageUri(intent);
                                                                                SessionPrefs viewModel = getViewModel();
                                                                                // A missing uri is stored as null; loadImage later
                                                                                // finishes the activity for it.
                                                                                String uriText = sourceUri != null ? sourceUri.toString() : null;
                                                                                viewModel.savedState.set("source_uri", uriText);
                                                                                SessionPrefs viewModel2 = getViewModel();
                                                                                Intent intent2 = getIntent();
                                                                                intent2.getClass();
                                                                                // Whether the screen was opened through an intent
                                                                                // filter is kept in the saved state under
                                                                                // "is_open_intent_filter".
                                                                                boolean fromIntentFilter = IntentUtils.isFromIntentFilter(intent2);
                                                                                viewModel2.savedState.set("is_open_intent_filter", fromIntentFilter);
                                                                                SessionPrefs viewModel3 = getViewModel();
                                                                                // When there is no uri, image/png is used as the
                                                                                // mime type.
                                                                                String mimeType = sourceUri != null ? IntentUtils.getMimeType(this, sourceUri) : "image/png";
                                                                                viewModel3.savedState.set("mime_type", mimeType);
                                                                                GridMode horizontalMode = GridModes.HORIZONTAL;
                                                                                // The fixed list of column by row choices. The entry
                                                                                // at defaultRatioIndex 2 is 3 by 3, which is applied
                                                                                // on a fresh start.
                                                                                ArrayList ratios = new ArrayList();
                                                                                // The list has ten 3-column entries with 1 to 10
                                                                                // rows, then 2 columns with 1 to 3 rows, then 1
                                                                                // column with 2 and 3 rows, for 15 options in all.
                                                                                ratios.add(new GridRatio(3, 1));
                                                                                ratios.add(new GridRatio(3, 2));
                                                                                ratios.add(new GridRatio(3, 3));
                                                                                ratios.add(new GridRatio(3, 4));
                                                                                ratios.add(new GridRatio(3, 5));
                                                                                ratios.add(new GridRatio(3, 6));
                                                                                ratios.add(new GridRatio(3, 7));
                                                                                ratios.add(new GridRatio(3, 8));
                                                                                ratios.add(new GridRatio(3, 9));
                                                                                ratios.add(new GridRatio(3, 10));
                                                                                ratios.add(new GridRatio(2, 1));
                                                                                ratios.add(new GridRatio(2, 2));
                                                                                ratios.add(new GridRatio(2, 3));
                                                                                ratios.add(new GridRatio(1, 2));
                                                                                ratios.add(new GridRatio(1, 3));
                                                                                this.ratioOptions = ratios;
                                                                                // Only on a fresh start; after recreation the size
                                                                                // saved in the state is kept, not reset to the
                                                                                // default.
                                                                                if (savedInstanceState == null) {
                                                                                    // this.gridMode still holds the constructor's
                                                                                    // VERTICAL here, so a fresh start is a 3 by 3 grid
                                                                                    // in vertical mode.
                                                                                    applyGridSize(((GridRatio) ratios.get(this.defaultRatioIndex)).columns, ((GridRatio) this.ratioOptions.get(this.defaultRatioIndex)).rows, this.gridMode);
                                                                                }
                                                                                // The source uri is added as a Crashlytics log line,
                                                                                // so crash reports from this session include it.
                                                                                FirebaseCrashlytics.getInstance().log("GridActivity => " + sourceUri);
                                                                                ActivityGridBinding binding5 = this.binding;
                                                                                if (binding5 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // Applying the padding here and again inside
                                                                                // loadImage leaves the crop view with the same
                                                                                // values whichever path runs the load.
                                                                                binding5.cropImageView.setGridPaddingBgColor(getViewModel().getPaddingColor());
                                                                                ActivityGridBinding binding6 = this.binding;
                                                                                if (binding6 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding6.cropImageView.setGridPaddingUseBlur(getViewModel().isPaddingBlur());
                                                                                ActivityGridBinding binding7 = this.binding;
                                                                                if (binding7 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding7.cropImageView.setGridPaddingBlurRadius(20);
                                                                                // Called after the padding settings are applied so
                                                                                // that the first load uses them.
                                                                                loadImage(sourceUri);
                                                                                // Mark the ratio that matches the current grid as selected
                                                                                ArrayList options = this.ratioOptions;
                                                                                // The loop walks the list by index, and the counter
                                                                                // is advanced before the item is used. Every entry
                                                                                // is visited once.
                                                                                int size = options.size();
                                                                                int index = 0;
                                                                                while (index < size) {
                                                                                    Object option = options.get(index);
                                                                                    index++;
                                                                                    GridRatio item = (GridRatio) option;
                                                                                    // Exactly the entries matching the saved columns and
                                                                                    // rows are flagged, so a restored size shows its
                                                                                    // option as selected.
                                                                                    item.selected = item.columns == getViewModel().getColumns() && item.rows == getViewModel().getRows();
                                                                                }
                                                                                // The orientation 0 is HORIZONTAL, so the ratio list
                                                                                // scrolls sideways.
                                                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 0, false);
                                                                                ActivityGridBinding binding8 = this.binding;
                                                                                if (binding8 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // The 0 passed to LinearLayoutManager is the
                                                                                // horizontal orientation, so the ratio options
                                                                                // scroll sideways.
                                                                                binding8.rlGridRatio.setLayoutManager(linearLayoutManager);
                                                                                ArrayList adapterItems = this.ratioOptions;
                                                                                ChannelRef channelRef = new ChannelRef(this, 12);
                                                                                // The adapter receives the same ratioOptions list
                                                                                // whose selected flags were just set, together with
                                                                                // a ChannelRef built around this activity.
                                                                                AdapterHost adapterHost = new AdapterHost(this, adapterItems, channelRef);
                                                                                this.ratioAdapter = adapterHost;
                                                                                ActivityGridBinding binding9 = this.binding;
                                                                                if (binding9 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding9.rlGridRatio.setAdapter(adapterHost);
                                                                                ActivityGridBinding binding10 = this.binding;
                                                                                if (binding10 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding10.rlGridRatio.h(new SpacingDecoration(this, 0.3f));
                                                                                ActivityGridBinding binding11 = this.binding;
                                                                                if (binding11 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // The filter button's background and any tint are
                                                                                // cleared, so it draws as a plain icon.
                                                                                binding11.ivGridFilter.setBackground(null);
                                                                                ActivityGridBinding binding12 = this.binding;
                                                                                if (binding12 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding12.ivGridFilter.clearColorFilter();
                                                                                ActivityGridBinding binding13 = this.binding;
                                                                                if (binding13 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                ((AppCompatImageView) binding13.editorToolbar.doneButton).setOnClickListener(this);
                                                                                ActivityGridBinding binding14 = this.binding;
                                                                                if (binding14 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                ((AppCompatImageView) binding14.editorToolbar.doneButton).setEnabled(false);
                                                                                ActivityGridBinding binding15 = this.binding;
                                                                                if (binding15 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                ((AppCompatImageView) binding15.editorToolbar.doneButton).setAlpha(0.45f);
                                                                                ActivityGridBinding binding16 = this.binding;
                                                                                if (binding16 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // The preview button also starts disabled. The
                                                                                // updateSliceButton call at the end of onCreate then
                                                                                // copies the done button's disabled state onto it.
                                                                                binding16.ivPreview.setOnClickListener(this);
                                                                                ActivityGridBinding binding17 = this.binding;
                                                                                if (binding17 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding17.ivPreview.setEnabled(false);
                                                                                ActivityGridBinding binding18 = this.binding;
                                                                                if (binding18 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding18.ivGridFilter.setOnClickListener(this);
                                                                                ActivityGridBinding binding19 = this.binding;
                                                                                if (binding19 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // Taps on the padding indicator go to a
                                                                                // SettingsClickListener tagged 2 rather than to
                                                                                // onClick.
                                                                                binding19.llGridBackgroundIndicator.setOnClickListener(new SettingsClickListener(this, 2));
                                                                                ActivityGridBinding binding20 = this.binding;
                                                                                if (binding20 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding20.buttonRotateLeft.setOnClickListener(this);
                                                                                ActivityGridBinding binding21 = this.binding;
                                                                                if (binding21 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // The rotate buttons are disabled and dimmed to the
                                                                                // same 0.45 alpha as the slice button.
                                                                                binding21.buttonRotateLeft.setEnabled(false);
                                                                                ActivityGridBinding binding22 = this.binding;
                                                                                if (binding22 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding22.buttonRotateLeft.setAlpha(0.45f);
                                                                                ActivityGridBinding binding23 = this.binding;
                                                                                if (binding23 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding23.buttonRotateRight.setOnClickListener(this);
                                                                                ActivityGridBinding binding24 = this.binding;
                                                                                if (binding24 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding24.buttonRotateRight.setEnabled(false);
                                                                                ActivityGridBinding binding25 = this.binding;
                                                                                if (binding25 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding25.buttonRotateRight.setAlpha(0.45f);
                                                                                ActivityGridBinding binding26 = this.binding;
                                                                                if (binding26 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                ((AppCompatImageView) binding26.editorToolbar.backButton).setOnClickListener(this);
                                                                                // The handler is registered with this activity as
                                                                                // lifecycle owner, so it is removed when the
                                                                                // activity is destroyed.
                                                                                getOnBackPressedDispatcher().a(this.backPressHandler, this);
                                                                                ActivityGridBinding binding28 = this.binding;
                                                                                if (binding28 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // The mode list scrolls horizontally, like the ratio
                                                                                // list.
                                                                                binding28.rlGridResolution.setLayoutManager(new LinearLayoutManager(this, 0, false));
                                                                                ArrayList gridModes = new ArrayList();
                                                                                GridMode horizontal = GridModes.HORIZONTAL;
                                                                                // These mode objects are shared constants; their
                                                                                // selected flag is reset here on every create.
                                                                                horizontal.selected = false;
                                                                                gridModes.add(horizontal);
                                                                                GridMode square = GridModes.VERTICAL;
                                                                                // The mode list starts with VERTICAL selected, which
                                                                                // matches the initial gridMode.
                                                                                square.selected = true;
                                                                                gridModes.add(square);
                                                                                GridMode blur = GridModes.PADDED;
                                                                                // PADDED also starts unselected, so exactly one of
                                                                                // the three shared modes is marked.
                                                                                blur.selected = false;
                                                                                gridModes.add(blur);
                                                                                MultiTypeHolder typeHolder = new MultiTypeHolder(this, 13);
                                                                                // The adapter receives the three modes in the order
                                                                                // HORIZONTAL, VERTICAL, PADDED, a MultiTypeHolder
                                                                                // built around this activity, and the activity
                                                                                // itself.
                                                                                GridTypeAdapter gridTypeAdapter = new GridTypeAdapter(gridModes, typeHolder, this);
                                                                                ActivityGridBinding binding29 = this.binding;
                                                                                if (binding29 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding29.rlGridResolution.setAdapter(gridTypeAdapter);
                                                                                ActivityGridBinding binding30 = this.binding;
                                                                                if (binding30 == null) {
                                                                                    NullChecks.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                binding30.rlGridResolution.h(new SpacingDecoration(this, 0.3f));
                                                                                // Both refreshes run after the lists are built. On a
                                                                                // fresh start, VERTICAL hides the padding indicator,
                                                                                // and 3 columns show the preview button but keep it
                                                                                // disabled because the done button is still
                                                                                // disabled.
                                                                                updateIndicatorVisibility();
                                                                                updateSliceButton();
                                                                                // A failure to register the native image loader is
                                                                                // recorded but does not stop the screen from
                                                                                // opening.
                                                                                try {
                                                                                    // Both the try and the catch return, so once the
                                                                                    // binding has been built, control does not reach the
                                                                                    // missing-view error below.
                                                                                    CGENativeLibrary.setLoadImageCallback(NativeImageLoader.INSTANCE, null);
                                                                                    return;
                                                                                } catch (Exception e) {
                                                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                                                    return;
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
        // Reached only when a required view lookup above returned null.
        ErrorLog.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Frees the preview bitmap and closes any background dialog before the window goes away, to
     * avoid leaking the window.
     */
    @Override
    public final void onDestroy() {
        recycleBitmap();
        GridBackgroundDialog dialog = this.progressDialog2;
        if (dialog != null) {
            // A dialog that is not showing is treated like null and is not dismissed.
            if (!dialog.isShowing()) {
                dialog = null;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // The reference is dropped in every case before super.onDestroy runs.
        this.progressDialog2 = null;
        super.onDestroy();
    }

    /**
     * If the crop view lost its bitmap or the bitmap was recycled, the image is reloaded from the
     * saved uri. Otherwise only a redraw is requested.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ActivityGridBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        Bitmap imageBitmap = binding1.cropImageView.getImageBitmap();
        // loadImage returns at once if this instance has already requested a load, so this reload
        // only starts when no earlier call got that far.
        if (imageBitmap == null || imageBitmap.isRecycled()) {
            loadImage(getViewModel().getSourceUri());
            return;
        }
        ActivityGridBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // When the bitmap is still usable, the view is only redrawn, so the image is not decoded
        // again.
        binding2.cropImageView.invalidate();
    }

    /**
     * Columns and rows are also written to the bundle under the same keys that applyGridSize uses
     * in the saved state.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // getClass on the bundle acts as a non-null check before the two puts.
        bundle.getClass();
        bundle.putInt("CommonX", getViewModel().getColumns());
        bundle.putInt("CommonY", getViewModel().getRows());
        super.onSaveInstanceState(bundle);
    }

}
