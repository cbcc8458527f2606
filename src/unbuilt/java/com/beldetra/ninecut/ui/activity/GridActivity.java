/*
 * Shows a picked image in a crop view, lets the user choose a grid ratio, rotate, filter and
 * preview it, and then slices the crop into tiles that are passed on to GridResultActivity.
 * onCreate reads the image URI from the launching intent and loads it twice. The crop view's own
 * load reports to loadCallback, which enables the slice, rotate and preview buttons. A Glide load
 * fills the bitmap field that the filter sheet uses. The chosen grid size lives in the shared
 * Common.instance: the ratio listener writes it, onSaveInstanceState saves it and the slice
 * callback forwards it. Button taps go through onClick, and slicing starts either from the slice
 * button or when the preview screen returns RESULT_OK through cropLauncher.
 */
package com.beldetra.ninecut.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beldetra.ninecut.ui.views.simplecropview.CropImageView;

import adapter.GridRatioAdapter;
import ads.AdHelper;
import analytics.Analytics;
import base.BaseActivity;
import callback.LoadCallback;
import callback.SliceCallback;
import collections.CollectionUtils;
import common.Common;
import common.FilterFactory;
import common.GridRatios;
import databinding.GridBinding;
import fragment.FilterFragment;
import kotlin.jvm.internal.Intrinsics;
import listener.FilterListener;
import logging.Logger;
import model.CollageFilter;
import model.GridRatio;
import request.CropRequest;
import utils.AdConfig;
import utils.IntentUtils;
import utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

public final class GridActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Decoded by Glide in onCreate. It is null until onResourceReady runs and again after
     * onLoadCleared. The filter sheet opens only while it is non-null, and applying a filter does
     * not replace it.
     */
    private Bitmap bitmap;
    /**
     * Filter last applied in the filter sheet. It starts as the factory default and is replaced
     * through setFilter from onFilterApplied, so the next sheet receives it.
     */
    private CollageFilter filter = FilterFactory.getDefaultFilter();
    /**
     * Resolved from imageUri in onCreate and passed to the crop request when slicing. It stays
     * null when the intent carries no URI, and then startSlicing throws.
     */
    private String imageMimeType;
    /**
     * Public, but onCreate fills it through setRvLayoutManager. Reading it through
     * getRvLayoutManager before that throws.
     */
    public LinearLayoutManager rvLayoutManager;

    /**
     * Registered in the constructor because result launchers must be registered before the
     * activity reaches STARTED. Launching it opens the preview screen, and its result is routed to
     * onCropResult.
     */
    private final ActivityResultLauncher<Intent> cropLauncher;

    private Uri imageUri;
    private List<GridRatio> ratios = new ArrayList<>();
    /**
     * Elapsed-realtime timestamp of the last accepted filter tap, used only by the 1500 ms guard
     * in onClick.
     */
    private long lastClickTime;
    /**
     * Set on the first layout pass of the ad container, so loadBanner runs once even though the
     * layout listener stays registered.
     */
    private boolean adLoaded;

    private GridBinding binding;
    /**
     * Receives the outcome of the crop request built in startSlicing. Both paths hide the loading
     * dialog that startSlicing showed.
     */
    private final SliceCallback sliceCallback = new SliceCallback() {
        @Override
        public void onError(Throwable th) {
            Intrinsics.checkNotNullParameter(th, "th");
            GridActivity.this.hideLoading();
            Logger.instance.log("Error slice : " + th.getMessage());
            // The error message goes to the log, while the user sees a fixed text. A length of 1
            // is Toast.LENGTH_LONG.
            Toast.makeText(GridActivity.this.getApplicationContext(), "Failed to slice your photos", 1).show();
        }

        @Override
        public void onSuccess(ArrayList arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "arrayList");
            Common.GridParamsCompanion common = Common.instance;
            // The tiles are stored in the shared Common state first and then read back from it, so
            // the emptiness check and the URI list both use whatever Common holds.
            common.setTempUris(arrayList);
            GridActivity.this.hideLoading();
            // An empty list is treated as a failure even though onSuccess was called, and the user
            // stays on this screen.
            if (common.getTempUris().size() == 0) {
                Toast.makeText(GridActivity.this.getApplicationContext(), "Failed to slice your photo, please try again.", 1).show();
            } else {
                // Uris are turned into strings because the extra is a string array list. For
                // example, with x=3 and y=1 in Common, the intent carries those two ints beside
                // the tile strings.
                ArrayList<String> list = new ArrayList<>();
                Iterator it = common.getTempUris().iterator();
                while (it.hasNext()) {
                    list.add(((Uri) it.next()).toString());
                }
                Intent intent = new Intent(GridActivity.this, (Class<?>) GridResultActivity.class);
                intent.putStringArrayListExtra("tempUris", list);
                Common.GridParamsCompanion gridParams = Common.instance;
                intent.putExtra("x", gridParams.getX());
                intent.putExtra("y", gridParams.getY());
                // Forwards the flag that onCreate read from the launching intent.
                intent.putExtra("isOpenIntentFilter", GridActivity.isOpenedFromIntentFilter(GridActivity.this));
                BaseActivity activity = GridActivity.this;
                activity.openActivity(activity, intent);
            }
        }
    };

    /**
     * Called when the crop view finishes loading the image. onSuccess re-enables the four buttons
     * that onCreate disabled (slice, both rotates and preview) and hides the loading dialog.
     * onError hides the dialog but leaves those buttons disabled and shows the load error.
     */
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
            GridBinding gridBinding = null;
            GridBinding gridBinding2;
            GridBinding gridBinding3;
            GridBinding gridBinding4;
            GridBinding gridBinding5;
            GridBinding current = GridActivity.getBinding(GridActivity.this);
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding2 = null;
            } else {
                gridBinding2 = current;
            }
            gridBinding2.btnSlice.setEnabled(true);
            gridBinding3 = GridActivity.getBinding(GridActivity.this);
            if (gridBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding3 = null;
            }
            gridBinding3.btnRotateRight.setEnabled(true);
            gridBinding4 = GridActivity.getBinding(GridActivity.this);
            if (gridBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding4 = null;
            }
            gridBinding4.btnRotateLeft.setEnabled(true);
            gridBinding5 = GridActivity.getBinding(GridActivity.this);
            if (gridBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                gridBinding = gridBinding5;
            }
            gridBinding.btnPreview.setEnabled(true);
            GridActivity.this.hideLoading();
        }

        @Override
        public void onError(Throwable th) {
            Intrinsics.checkNotNullParameter(th, "th");
            GridActivity.this.hideLoading();
            Toast.makeText(GridActivity.this.getApplicationContext(), "Failed to load the photo " + th.getMessage(), 1).show();
        }

    };
    /**
     * Read from the launching intent in onCreate by IntentUtils.isFromIntentFilter and only
     * forwarded to the result screen.
     */
    private boolean openedFromIntentFilter;

    /**
     * Registers cropLauncher during construction, so it exists before any lifecycle callback. The
     * lambda forwards each result to onCropResult together with this activity.
     */
    public GridActivity() {
        ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onCropResult(this, result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026 doCrop()\n        }\n    }");
        this.cropLauncher = launcher;
    }

    /**
     * Static accessors that let the anonymous callbacks below read or write the private fields of
     * the enclosing activity.
     */
    public static final GridBinding getBinding(GridActivity activity) {
        return activity.binding;
    }

    public static final boolean isOpenedFromIntentFilter(GridActivity activity) {
        return activity.openedFromIntentFilter;
    }

    public static final void setBitmap(GridActivity activity, Bitmap bitmap) {
        activity.bitmap = bitmap;
    }

    public static final void setFilter(GridActivity activity, CollageFilter filter) {
        activity.filter = filter;
    }

    /**
     * Shows the slicing dialog, takes a crop request from the crop view and executes it with
     * sliceCallback and the image MIME type. The dialog is hidden only inside sliceCallback, so it
     * stays up until the request reports onSuccess or onError.
     */
    private final void startSlicing() {
        GridBinding gridBinding = null;

        showLoading("Slicing...");
        GridBinding gridBinding2 = binding;
        if (gridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            gridBinding = gridBinding2;
        }
        CropRequest cropRequest = gridBinding.cropImageView.crop(null);
        SliceCallback sliceCallback2 = this.sliceCallback;
        String str = imageMimeType;
        // Throws if no MIME type was resolved, which happens when the launching intent had no
        // image URI.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageMimeType");
            str = null;
        }
        cropRequest.execute(sliceCallback2, false, str);
    }

    private final void setupAdContainer() {
        GridActivity gridActivity;
        AdConfig config = AdConfig.companion.getInstance(this);

        // The container stays visible only when an ad config exists and is not ad-free. A missing
        // config is treated like ad-free and hides the container.
        if (!(config != null && !config.isAdFree())) {
            GridBinding gridBinding = binding;

            if (gridBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding = null;
            }
            gridBinding.linAdContainer.setVisibility(View.GONE);
        }
        else {

            GridBinding gridBinding = binding;
            if (gridBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding = null;
            }
            gridBinding.linAdContainer.setVisibility(View.VISIBLE);
            GridBinding gridBinding2 = binding;
            if (gridBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding2 = null;
            }
            LinearLayout linearAdContainer = gridBinding2.linAdContainer;
            gridActivity = this;
            // Loading waits until the container has been laid out. The listener is never removed,
            // so it fires on every layout pass of the container, and the adLoaded flag limits the
            // work to one banner.
            linearAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    () -> onLayoutReady(gridActivity)
            );
        }
    }

    /**
     * Runs on each global layout of the ad container. It hands the container to
     * AdHelper.loadBanner with null as the third argument.
     */
    private static final void onLayoutReady(GridActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Load the banner only on the first layout pass
        if (!this$0.adLoaded) {
            this$0.adLoaded = true;
            AdHelper.AdHelperCompanion adHelper = AdHelper.instance;
            GridBinding gridBinding = this$0.binding;
            if(gridBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding = null;
            }
            LinearLayout linearLayout = gridBinding.linAdContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.linAdContainer");
            adHelper.loadBanner(this$0, linearLayout, null);
        }
    }

    /**
     * Result code -1 is Activity.RESULT_OK, so slicing starts only when the preview screen reports
     * success. A cancel or any other code leaves the screen as it was.
     */
    private static final void onCropResult(GridActivity this$0, ActivityResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getResultCode() == -1) {
            this$0.startSlicing();
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when read before onCreate has set the manager.
     */
    public final LinearLayoutManager getRvLayoutManager() {
        LinearLayoutManager linearLayoutManager = rvLayoutManager;
        if (linearLayoutManager != null) {
            return linearLayoutManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvLayoutManager");
        return null;
    }

    public final void setRvLayoutManager(LinearLayoutManager linearLayoutManager) {
        Intrinsics.checkNotNullParameter(linearLayoutManager, "<set-?>");
        rvLayoutManager = linearLayoutManager;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // Back first closes an open filter sheet. Only when removeFragments reports that nothing
        // was removed does the activity run prepareExit and fall through to the default back
        // handling.
        if (!IntentUtils.removeFragments(fragmentManager,
                CollectionUtils.listOf(new String[]{"image_filter_fragment"})
        )) {
            IntentUtils.prepareExit(this, false, 2, null);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        GridBinding gridBinding = null;
        Integer num;

        // The view id is compared against each button in turn: back, rotate left, rotate right,
        // preview, filter and slice. A null view matches none and does nothing. Each comparison
        // reads binding, so a tap before onCreate would throw.
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        GridBinding gridBinding2 = binding;
        if (gridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding2 = null;
        }
        int id = gridBinding2.btnBack.getId();
        int id2 = 0;
        int id3 = 0;
        int id4 = 0;

        if (num == null || num.intValue() != id) {
            GridBinding gridBinding3 = binding;
            if (gridBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding3 = null;
            }
            id2 = gridBinding3.btnRotateLeft.getId();
            if (num == null || num.intValue() != id2) {
                GridBinding gridBinding4 = binding;
                if (gridBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    gridBinding4 = null;
                }
                id3 = gridBinding4.btnRotateRight.getId();
                if (num == null || num.intValue() != id3) {
                    GridBinding gridBinding5 = binding;
                    if (gridBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        gridBinding5 = null;
                    }
                    id4 = gridBinding5.btnPreview.getId();
                    if (num == null || num.intValue() != id4) {
                        GridBinding gridBinding6 = binding;
                        if (gridBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            gridBinding6 = null;
                        }
                        if (num == null || num.intValue() != gridBinding6.btnFilter.getId()) {
                            GridBinding gridBinding7 = binding;
                            if (gridBinding7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            } else {
                                gridBinding = gridBinding7;
                            }
                            if (num != null && num.intValue() == gridBinding.btnSlice.getId()) {
                                startSlicing();
                            }
                        } else if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1500) {
                            // Ignore repeated taps within 1.5 seconds
                            this.lastClickTime = SystemClock.elapsedRealtime();
                            // Example: an accepted tap at 10,000 ms blocks filter taps until
                            // 11,500 ms, so a tap at 11,000 gives 1,000 and is dropped. The
                            // timestamp is updated before the bitmap check, so a tap while the
                            // bitmap is still loading also starts the wait.
                            Bitmap bitmap2 = this.bitmap;
                            if (bitmap2 != null) {
                                // The sheet gets the unfiltered Glide bitmap and the current
                                // filter. It is added into filterContainer under the tag that
                                // onBackPressed and both listener callbacks remove.
                                FilterFragment filterFragment = FilterFragment.companion.newInstance();
                                filterFragment.setBitmap(bitmap2);
                                filterFragment.setFilter(this.filter);

                                filterFragment.setFilterListener(new FilterListener() {
                                    @Override
                                    public void onDismiss() {
                                        FragmentManager fragmentManager = GridActivity.this.getSupportFragmentManager();
                                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                                        IntentUtils.removeFragments(fragmentManager,
                                                CollectionUtils.listOf(new String[]{"image_filter_fragment"})
                                        );
                                    }

                                    @Override
                                    public void onFilterApplied(Bitmap bitmap, CollageFilter filter) {
                                        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                                        Intrinsics.checkNotNullParameter(filter, "filter");
                                        GridBinding gridBinding8 = GridActivity.getBinding(GridActivity.this);
                                        GridBinding gridBinding9 = null;
                                        if (gridBinding8 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            gridBinding8 = null;
                                        }
                                        // The rotation is read before the filtered bitmap replaces
                                        // the image and is applied again afterwards, so earlier
                                        // rotate-button turns carry over to the new image. When
                                        // toRotateDegree returns null, no rotation is applied.
                                        CropImageView.RotateDegree rotateDegree = IntentUtils.toRotateDegree(gridBinding8.cropImageView.getAngle());
                                        Logger.AppLoggerCompanion logger = Logger.instance;
                                        GridBinding gridBinding10 = GridActivity.getBinding(GridActivity.this);
                                        if (gridBinding10 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            gridBinding10 = null;
                                        }
                                        int angle = gridBinding10.cropImageView.getAngle();
                                        logger.log("ROTATIONIMAGE>>>> rotateDegree : " + rotateDegree + " , angle : " + angle);
                                        GridBinding gridBinding11 = GridActivity.getBinding(GridActivity.this);
                                        if (gridBinding11 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            gridBinding11 = null;
                                        }
                                        gridBinding11.cropImageView.setImageBitmap(bitmap);
                                        if (rotateDegree != null) {
                                            GridBinding gridBinding12 = GridActivity.getBinding(GridActivity.this);
                                            if (gridBinding12 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            } else {
                                                gridBinding9 = gridBinding12;
                                            }
                                            gridBinding9.cropImageView.rotateImage(rotateDegree);
                                        }
                                        // Only the filter choice is stored. The bitmap field keeps
                                        // the Glide original, so reopening the sheet filters from
                                        // the unfiltered image again.
                                        GridActivity.setFilter(GridActivity.this, filter);
                                        FragmentManager fragmentManager = GridActivity.this.getSupportFragmentManager();
                                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                                        IntentUtils.removeFragments(fragmentManager,
                                                CollectionUtils.listOf(new String[]{"image_filter_fragment"})
                                        );
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                });
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                                GridBinding gridBinding8 = this.binding;
                                if (gridBinding8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                } else {
                                    gridBinding = gridBinding8;
                                }
                                IntentUtils.addFragment(filterFragment, fragmentManager, gridBinding.filterContainer.getId(), "image_filter_fragment");
                            }
                        }
                    } else {
                        // Stores the crop view's cropped bitmap in Common, then launches
                        // GridPreviewActivity through cropLauncher, so a RESULT_OK return starts
                        // slicing.
                        Common.GridParamsCompanion common = Common.instance;
                        GridBinding gridBinding9 = this.binding;
                        if (gridBinding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        } else {
                            gridBinding = gridBinding9;
                        }
                        common.setCroppedBitmap(gridBinding.cropImageView.getCroppedBitmap());
                        this.cropLauncher.launch(new Intent(this, GridPreviewActivity.class));
                    }
                } else {
                    GridBinding gridBinding10 = this.binding;
                    if (gridBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        gridBinding = gridBinding10;
                    }
                    // Rotate right turns the crop image by +90 degrees and rotate left, below, by
                    // −90. Both buttons stay disabled until the image load succeeds.
                    gridBinding.cropImageView.rotateImage(CropImageView.RotateDegree.ROTATE_90D);
                }
            } else {
                GridBinding gridBinding11 = this.binding;
                if (gridBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    gridBinding = gridBinding11;
                }
                gridBinding.cropImageView.rotateImage(CropImageView.RotateDegree.ROTATE_M90D);
            }
        } else {
            // The on-screen back button runs the same logic as the system back key, including
            // closing the filter sheet first.
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout is inflated and set first, because setupAdContainer and all the button setup
        // below read binding.
        GridBinding inflated = GridBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");

        binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }

        setContentView(inflated.getRoot());

        setupAdContainer();

        Analytics analytics = Analytics.instance;
        analytics.logScreen("Grid", this);
        // The loading dialog stays up until loadCallback hides it, whether the load succeeds or
        // fails.
        showLoading("Loading Image...");

        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // imageUri may be null. Glide and the crop view are still asked to load it, and
        // imageMimeType then stays unset.
        this.imageUri = IntentUtils.getImageUri(intent);

        Intent intent2 = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent2, "intent");
        this.openedFromIntentFilter = IntentUtils.isFromIntentFilter(intent2);

        Uri uri = this.imageUri;
        if (uri != null) {
            this.imageMimeType = IntentUtils.getMimeType(this, uri);
        }

        FirebaseCrashlytics.getInstance().log("GridActivity => " + this.imageUri);
        // Glide decodes a separate bitmap used only by the filter sheet. The crop view below loads
        // the same URI on its own and reports through loadCallback.
        Glide.with(this).asBitmap().load(this.imageUri).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(Drawable drawable) {
                GridActivity.setBitmap(GridActivity.this, null);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Logger.instance.log("crop image height : " + resource.getHeight() + " width : " + resource.getWidth());
                GridActivity.setBitmap(GridActivity.this, resource);
            }
        });
        GridBinding gridBinding2 = this.binding;
        if (gridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding2 = null;
        }
        gridBinding2.cropImageView.load(this.imageUri).execute(this.loadCallback);

        // The default ratio is read at index 2, so GridRatios.getAll() must return at least three
        // entries on a fresh start, or IndexOutOfBoundsException is thrown.
        this.ratios = GridRatios.getAll();
        // On recreation, the saved grid size goes back into Common and the default ratio is
        // skipped. On a fresh start, the third ratio sets both the crop view grid and Common.
        if (bundle != null) {
            Common.GridParamsCompanion common = Common.instance;

            common.setX(bundle.getInt("CommonX"));
            common.setY(bundle.getInt("CommonY"));
        } else {
            GridBinding gridBinding3 = this.binding;
            if (gridBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding3 = null;
            }
            gridBinding3.cropImageView.setGridSize(this.ratios.get(2).getX(), this.ratios.get(2).getY());
            GridBinding gridBinding4 = this.binding;
            if (gridBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                gridBinding4 = null;
            }
            gridBinding4.cropImageView.setCustomRatio(this.ratios.get(2).getX(), this.ratios.get(2).getY(), 350);
            Common.GridParamsCompanion common = Common.instance;
            common.setX(this.ratios.get(2).getX());
            common.setY(this.ratios.get(2).getY());
        }
        // Marks each ratio whose x and y both equal Common's, so after a restore the earlier
        // choice is highlighted. If no ratio matches, none is selected; if several match, all of
        // them are.
        for (GridRatio gridRatio : this.ratios) {
            int ratioX = gridRatio.getX();
            Common.GridParamsCompanion common = Common.instance;
            gridRatio.setSelected(ratioX == common.getX() && gridRatio.getY() == common.getY());
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the ratio list scrolls sideways.
        setRvLayoutManager(new LinearLayoutManager(this, 0,  false));
        GridBinding gridBinding5 = this.binding;
        if (gridBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding5 = null;
        }
        gridBinding5.rvGridRatio.setLayoutManager(getRvLayoutManager());
        GridRatioAdapter ratioAdapter = new GridRatioAdapter(this, this.ratios, new GridRatioAdapter.RatioListener() {

            @Override
            public void onRatioSelected(GridRatio gridRatio) {
                GridBinding gridBinding = null;
                GridBinding gridBinding3 = null;
                Intrinsics.checkNotNullParameter(gridRatio, "gridRatio");
                GridBinding gridBinding4 = GridActivity.getBinding(GridActivity.this);
                if (gridBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    gridBinding4 = null;
                }
                // The tapped ratio sets the crop view's grid and aspect first, and then Common's x
                // and y, which slicing and onSaveInstanceState read.
                gridBinding4.cropImageView.setGridSize(gridRatio.getX(), gridRatio.getY());
                GridBinding gridBinding5 = GridActivity.getBinding(GridActivity.this);
                if (gridBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    gridBinding5 = null;
                }
                gridBinding5.cropImageView.setCustomRatio(gridRatio.getX(), gridRatio.getY(), 350);
                // Store the selected ratio in the shared grid state
                Common.GridParamsCompanion common =
                        Common.instance;
                common.setX(gridRatio.getX());
                common.setY(gridRatio.getY());

                // The preview button is shown only when x equals 3. For example, x=3, y=2 shows it
                // and x=2, y=2 hides it. This runs only on taps, so the default chosen in onCreate
                // does not change the button's visibility.
                if (common.getX() == 3) {
                    GridBinding gridBinding6 = GridActivity.getBinding(GridActivity.this);
                    if (gridBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        gridBinding3 = gridBinding6;
                    }
                    gridBinding3.btnPreview.setVisibility(View.VISIBLE);
                    return;
                }
                GridBinding gridBinding6 = GridActivity.getBinding(GridActivity.this);
                if (gridBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    gridBinding = gridBinding6;
                }
                gridBinding.btnPreview.setVisibility(View.GONE);
            }
        });
        GridBinding gridBinding6 = this.binding;
        if (gridBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding6 = null;
        }
        gridBinding6.rvGridRatio.setAdapter(ratioAdapter);
        GridBinding gridBinding7 = this.binding;
        if (gridBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding7 = null;
        }
        gridBinding7.rvGridRatio.addItemDecoration(new SpacingItemDecoration(this, 0.3f));
        Logger.AppLoggerCompanion logger = Logger.instance;
        Common.GridParamsCompanion common = Common.instance;
        logger.log("GRIDACTIVITY >>>> COM Common.x : " + common.getX() + " ,  Common.y : " + common.getY());
        GridBinding gridBinding8 = this.binding;
        if (gridBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding8 = null;
        }
        // Slice, preview and both rotates start disabled until loadCallback enables them. The
        // filter and back buttons are enabled from the start, and the filter tap relies on the
        // bitmap null check instead.
        gridBinding8.btnSlice.setOnClickListener(this);
        GridBinding gridBinding9 = this.binding;
        if (gridBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding9 = null;
        }
        gridBinding9.btnSlice.setEnabled(false);
        GridBinding gridBinding10 = this.binding;
        if (gridBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding10 = null;
        }
        gridBinding10.btnPreview.setOnClickListener(this);
        GridBinding gridBinding11 = this.binding;
        if (gridBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding11 = null;
        }
        gridBinding11.btnPreview.setEnabled(false);
        GridBinding gridBinding12 = this.binding;
        if (gridBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding12 = null;
        }
        gridBinding12.btnFilter.setOnClickListener(this);
        GridBinding gridBinding13 = this.binding;
        if (gridBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding13 = null;
        }
        gridBinding13.btnRotateRight.setOnClickListener(this);
        GridBinding gridBinding14 = this.binding;
        if (gridBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding14 = null;
        }
        gridBinding14.btnRotateRight.setEnabled(false);
        GridBinding gridBinding15 = this.binding;
        if (gridBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding15 = null;
        }
        gridBinding15.btnRotateLeft.setOnClickListener(this);
        GridBinding gridBinding16 = this.binding;
        if (gridBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding16 = null;
        }
        gridBinding16.btnBack.setOnClickListener(this);
        GridBinding gridBinding17 = this.binding;
        if (gridBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gridBinding17 = null;
        }
        gridBinding17.btnRotateLeft.setEnabled(false);
        // Installs the image-loading callback of the native filter library. A failure is logged
        // and sent to Crashlytics instead of stopping the screen.
        try {
            CGENativeLibrary.setLoadImageCallback(IntentUtils.getLoadImageCallback(), null);
        } catch (Exception e) {
            Logger.instance.log("CGENativeLibrary filed to load :" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves Common's grid size under CommonX and CommonY, the keys onCreate reads back when
        // the bundle is non-null.
        Intrinsics.checkNotNullParameter(bundle, "outState");
        Common.GridParamsCompanion common = Common.instance;

        bundle.putInt("CommonX", common.getX());
        bundle.putInt("CommonY", common.getY());
        super.onSaveInstanceState(bundle);
    }

}
