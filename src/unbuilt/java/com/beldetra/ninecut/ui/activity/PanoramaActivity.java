/*
 * Hosts a panorama crop screen: it loads the image from the launching intent into the crop view
 * and, separately through Glide, into sourceBitmap for filtering, then lets the user pick a grid
 * column count, a crop ratio, a rotation and a filter before slicing. The grid choice lives in the
 * shared Common.Companion X and Y, which the slider listener, the slice callbacks and saved
 * instance state all read or write. Process and preview both start a slice on the crop view. They
 * differ only in the flag they pass and in the callback that receives the slice URIs and opens the
 * result or preview screen. Process and rotate stay disabled until PanoramaSliderListener reports
 * that the crop view load succeeded.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.beldetra.ninecut.ui.views.simplecropview.CropImageView;

import listeners.FilterListener;
import listeners.OnBackListener;

import logging.Logger;

import databinding.PanoramaBinding;

import e8.n_2;

import models.AspectRatioModel;
import models.CollageFilter;
import models.GridRatio;

import ads.AdHelper;

import helpers.Common;
import helpers.GridRatioProvider;
import helpers.RatioProvider;
import helpers.StickerView;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import base.BaseActivity;

import adapters.CropRatioAdapter;
import adapters.GridRatioAdapter;

import fragments.FilterFragment;

import org.wysaid.nativePort.CGENativeLibrary;

import crop.ImageSlicer;

import callbacks.LoadCallback;
import callbacks.SliceCallback;

import utils.AdConfig;
import utils.IntentUtils;
import utils.SpacingItemDecoration;

/**
 * Implements View.OnClickListener so the preview and filter buttons share onClick, while the other
 * buttons use lambdas.
 */
public final class PanoramaActivity extends BaseActivity implements View.OnClickListener {

    private PanoramaBinding binder;
    private Uri imageUri;
    private String imageMimeType;
    private Bitmap sourceBitmap;
    private CollageFilter currentFilter;
    /**
     * Time of the last accepted filter click, taken from SystemClock.elapsedRealtime and used for
     * a 1500 ms debounce; it starts at 0.
     */
    private long lastClickTime;
    /**
     * Read from the launching intent and forwarded as isOpenIntentFilter to whichever screen a
     * slice opens.
     */
    private boolean openedFromIntentFilter;

    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> handleResult(this, result));

    /**
     * Runs processPanorama only when the launched activity returns RESULT_OK, whose value is -1;
     * any other result code does nothing.
     */
    private static void handleResult(PanoramaActivity activity, ActivityResult result) {
        if (result.getResultCode() == -1) {
            activity.processPanorama();
        }
    }
    /**
     * Grid column options. onCreate replaces this list with GridRatioProvider's and reads index 2
     * as the default, so that list needs at least three items.
     */
    private List gridRatios;
    private CropRatioAdapter ratioAdapter;


    /**
     * Receives slices for the process button, which passes true to slice; previewCallback serves
     * the preview button, which passes false.
     */
    private final SliceCallback resultCallback;
    private final SliceCallback previewCallback;

    public PanoramaActivity() {
        gridRatios = new ArrayList();
        currentFilter = StickerView.getDefaultFilter();

        resultCallback = new SliceCallback() {
            @Override
            public void onError(Throwable th) {
                hideLoading();
                Toast.makeText(getApplicationContext(),
                        "Failed to slice your photo, please try again.",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(ArrayList arrayList) {
                // The URI list is stored in the shared Common.Companion state first and read back
                // from there for the emptiness check.
                Common.GridParamsCompanion gridParams = Common.Companion;
                gridParams.setTempUris(arrayList);
                if (gridParams.getTempUris().size() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Failed to slice your photo, please try again.",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Each Uri is turned into its string form so the list fits
                    // putStringArrayListExtra; the grid X and Y travel with it.
                    ArrayList<String> list = new ArrayList<>();
                    Iterator iterator = gridParams.getTempUris().iterator();
                    while (iterator.hasNext()) {
                        list.add(((Uri) iterator.next()).toString());
                    }
                    Intent intent = new Intent(PanoramaActivity.this, PanoramaResultActivity.class);
                    intent.putStringArrayListExtra("tempUris", list);
                    intent.putExtra("x", gridParams.getX());
                    intent.putExtra("y", gridParams.getY());
                    intent.putExtra("isOpenIntentFilter",
                            PanoramaActivity.this.openedFromIntentFilter);
                    BaseActivity activity = PanoramaActivity.this;
                    activity.launchActivity(activity, intent);
                }
                // Loading is hidden after both branches, so it also ends after the empty-list
                // toast.
                PanoramaActivity.this.hideLoading();
            }
        };
        previewCallback = new SliceCallback() {
            @Override
            public void onError(Throwable th) {
                hideLoading();
                Toast.makeText(getApplicationContext(),
                        "Failed to slice your photo, please try again.",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(ArrayList arrayList) {
                Common.GridParamsCompanion gridParams = Common.Companion;
                gridParams.setTempUris(arrayList);
                // Unlike the process path, loading is hidden before the branch, and the intent
                // below carries only the flag, with no URIs.
                hideLoading();
                if (gridParams.getTempUris().size() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Failed to slice your photo, please try again.",
                            Toast.LENGTH_LONG).show();
                } else {
                    BaseActivity activity = PanoramaActivity.this;
                    Intent intent = new Intent(getApplicationContext(), PanoramaPreviewActivity.class)
                            .putExtra("isOpenIntentFilter", PanoramaActivity.this.openedFromIntentFilter);
                    activity.launchActivity(activity, intent);
                }
            }
        };

        // Handed this activity before onCreate runs; its callbacks read binder, which onCreate
        // sets before registering this callback with the crop view.
        loadCallback = new PanoramaSliderListener(this);
    }

    /**
     * Static accessors that let PanoramaSliderListener reach the private binding and ratio
     * adapter.
     */
    public static final PanoramaBinding getBinder(PanoramaActivity activity) {
        return activity.binder;
    }

    public static final CropRatioAdapter getRatioAdapter(PanoramaActivity activity) {
        return activity.ratioAdapter;
    }

    /**
     * Shows loading, then slices the crop view's image with resultCallback, passing true and the
     * MIME type found in onCreate, which stays null if no image URI was found.
     */
    private final void processPanorama() {
        showLoading("Making the panorama...");
        ImageSlicer slicer = binder.cropImageView.y(null);
        SliceCallback callback = resultCallback;
        String mime = imageMimeType;
        slicer.slice(callback, true, mime);
    }

    private boolean adLoaded;
    /**
     * Shows the banner container unless AdConfig is missing or ad-free. The banner itself loads
     * from a global layout listener, so the container has been laid out first.
     */
    private void setupAdContainer() {
        AdConfig config = AdConfig.Companion.getInstance(this);
        boolean show = config != null && !config.isAdFree();
        if (show) {
            binder.linAdContainer.setVisibility(View.VISIBLE);
            binder.linAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(() ->
                    loadAd(this));
        } else {
            binder.linAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The layout listener can fire on every layout pass; adLoaded lets only the first call reach
     * loadBanner.
     */
    private static final void loadAd(PanoramaActivity activity) {
        if (!activity.adLoaded) {
            activity.adLoaded = true;
            AdHelper.AdHelperCompanion helper = AdHelper.Companion;
            LinearLayout container = activity.binder.linAdContainer;
            helper.loadBanner(activity, container, null);
        }
    }

    private static final void onProcessClick(PanoramaActivity activity, View view) {
        activity.processPanorama();
    }

    /**
     * The rotate buttons pass h_2.ROTATE_90D and ROTATE_M90D to t0; both stay disabled until the
     * load succeeds.
     */
    private static final void onRotateRightClick(PanoramaActivity activity, View view) {
        activity.binder.cropImageView.t0(CropImageView.h_2.ROTATE_90D);
    }

    private static final void onRotateLeftClick(PanoramaActivity activity, View view) {
        activity.binder.cropImageView.t0(CropImageView.h_2.ROTATE_M90D);
    }

    private static final void onBackClick(PanoramaActivity activity, View view) {
        activity.onBackPressed();
    }

    private final List seekbarValues = new ArrayList();
    private int minValue;
    private int maxValue;

    /**
     * Slider bounds: seekbarValues holds 80 then 100, and minValue and maxValue are read back from
     * indexes 0 and 1. PanoramaSliderListener looks values up in this list to pick a ratio item,
     * so the order matters.
     */
    private final void initSeekbarValues() {
        seekbarValues.add(80);
        seekbarValues.add(100);
        minValue = ((Number) seekbarValues.get(0)).intValue();
        maxValue = ((Number) seekbarValues.get(1)).intValue();
    }

    private final LoadCallback loadCallback;

    public final List getSeekbarValues() {
        return seekbarValues;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final int getMinValue() {
        return minValue;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When removeFragments returns true for the filter fragment tag, the press stops there;
        // only when it returns false do handleBackNavigation and the default back handling run.
        if (!IntentUtils.removeFragments(fragmentManager, n_2.e(new String[]{"image_filter_fragment"}))) {
            IntentUtils.handleBackNavigation(this, false, 2, null);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which matches neither branch.
        Integer integer;
        if (view != null) {
            integer = view.getId();
        } else {
            integer = null;
        }

        int id = binder.previewButton.getId();
        if (integer != null && integer.intValue() == id) {
            // Preview slices with previewCallback and false, and unlike the filter button it has
            // no debounce.
            showLoading("Preparing preview...");
            ImageSlicer slicer = binder.cropImageView.y(null);
            SliceCallback callback = previewCallback;
            String mime = imageMimeType;
            slicer.slice(callback, false, mime);
        } else {
            int id1 = binder.filterButton.getId();
            // Debounce example: a click at 11000 ms after one accepted at 10000 ms gives a gap of
            // 1000, below 1500, so it is ignored. Because lastClickTime starts at 0, the first
            // click passes once elapsedRealtime is at least 1500.
            if (integer != null && integer.intValue() == id1 && SystemClock.elapsedRealtime() - lastClickTime >= 1500L) {
                lastClickTime = SystemClock.elapsedRealtime();
                // sourceBitmap is set by the Glide target in onCreate. Until it arrives, or after
                // it is cleared, the click only resets the debounce time.
                Bitmap bitmap = sourceBitmap;
                if (bitmap != null) {
                    FilterListener filterListener = new FilterListener() {
                        @Override
                        public void onCancel() {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            IntentUtils.removeFragments(
                                    fragmentManager,
                                    n_2.e(new String[]{"image_filter_fragment"})
                            );
                        }

                        @Override
                        public void onApply(Bitmap bitmap, CollageFilter filter) {
                            // The crop view's angle is converted before the filtered bitmap
                            // replaces the image, then passed to t0 again; a null result skips the
                            // rotation.
                            CropImageView.h_2 angle = IntentUtils.angleToRotation(
                                    PanoramaActivity.this.binder.cropImageView.getAngle());
                            PanoramaActivity.this.binder.cropImageView.setImageBitmap(bitmap);
                            if (angle != null) {
                                PanoramaActivity.this.binder.cropImageView.t0(angle);
                            }
                            // Keeping the chosen filter lets the next FilterFragment receive it
                            // through setFilter.
                            currentFilter = filter;
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            IntentUtils.removeFragments(
                                    fragmentManager,
                                    n_2.e(new String[]{"image_filter_fragment"})
                            );
                        }

                        @Override
                        public void onReset() {
                        }
                    };
                    // The fragment always gets the Glide bitmap, never an earlier filtered result,
                    // together with the current filter and the listener. It is added under the
                    // same tag that back handling and the listener remove.
                    FilterFragment filterFragment = FilterFragment.Companion.newInstance();
                    filterFragment.setBitmap(bitmap);
                    filterFragment.setFilter(currentFilter);
                    filterFragment.setFilterListener(filterListener);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    IntentUtils.addFragment(
                            filterFragment,
                            fragmentManager,
                            com.beldetra.ninecutforinstagram.R.id.linearImageFilterContainer,
                            "image_filter_fragment"
                    );
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binder = PanoramaBinding.inflate(getLayoutInflater());
        setContentView(binder.getRoot());
        setupAdContainer();
        Analytics.Companion.logScreen("Panorama", this);
        Intent intent = getIntent();
        Uri uri = IntentUtils.getImageUri(intent);
        imageUri = uri;
        // The MIME type is looked up only for a non-null URI; otherwise it stays null for slicing.
        if (uri != null) {
            imageMimeType = IntentUtils.getMimeType(this, uri);
        }
        Intent intent1 = getIntent();
        openedFromIntentFilter = IntentUtils.isOpenIntentFilter(intent1);
        // PanoramaSliderListener's onSuccess or onError hides this loading indicator.
        showLoading("Loading Image..");
        // Must run before the crop view load below, since onSuccess reads min and max to set the
        // slider range.
        initSeekbarValues();
        gridRatios = GridRatioProvider.getGridRatios();

        // Glide loads a second bitmap used only by the filter fragment; the crop view loads the
        // URI on its own below.
        Glide.with(this)
                .asBitmap()
                .load(imageUri)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Logger.Companion.log("crop image height : " + resource.getHeight() + " width : " + resource.getWidth());
                        sourceBitmap = resource;
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        sourceBitmap = null;
                    }
                });

        // Registers loadCallback with the crop view load; its onSuccess enables process and rotate
        // and wires up the slider.
        binder.cropImageView.f0(imageUri).a(loadCallback);


        // On recreation, X and Y come back from the keys written in onSaveInstanceState and the
        // crop view calls are skipped. On first start, the third grid ratio's X with a Y of 1 is
        // applied to the crop view and stored.
        if (bundle != null) {
            Common.GridParamsCompanion gridParams = Common.Companion;
            gridParams.setX(bundle.getInt("CommonX"));
            gridParams.setY(bundle.getInt("CommonY"));
        } else {
            binder.cropImageView.A0(((GridRatio) gridRatios.get(2)).getX(), 1);
            binder.cropImageView.y0(((GridRatio) gridRatios.get(2)).getX(), 1, 350);
            Common.GridParamsCompanion gridParams = Common.Companion;
            gridParams.setX(((GridRatio) gridRatios.get(2)).getX());
            gridParams.setY(1);
        }

        // Marks only the grid ratio whose X and Y both equal the stored pair; if none match,
        // nothing is selected.
        for (Object item : gridRatios) {
            GridRatio gridRatio = (GridRatio) item;
            int x = gridRatio.getX();
            Common.GridParamsCompanion gridParams = Common.Companion;
            boolean selected = x == gridParams.getX() && gridRatio.getY() == gridParams.getY();
            gridRatio.setSelected(selected);
        }

        binder.previewButton.setOnClickListener(this);
        binder.gridRatioRecycler.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        );

        GridRatioAdapter gridAdapter = new GridRatioAdapter(this, gridRatios, new GridRatioAdapter.GridRatioListener() {
            @Override
            public void onGridRatioSelected(GridRatio gridRatio) {
                Common.GridParamsCompanion gridParams = Common.Companion;
                gridParams.setX(gridRatio.getX());
                gridParams.setY(gridRatio.getY());
                // After the new pair is stored, the crop view receives it through A0 and y0, and
                // the slider returns to 80. Once the slider listener is attached, that change runs
                // applySliderValue, which gives position 100 - 80 + 80 = 100.
                PanoramaActivity.this.binder.cropImageView.A0(gridRatio.getX(), gridRatio.getY());
                PanoramaActivity.this.binder.cropImageView.y0(gridRatio.getX(), gridRatio.getY(), 350);
                PanoramaActivity.this.binder.panoSeekbar.setValue(80.0F);
            }
        });

        binder.gridRatioRecycler.setAdapter(gridAdapter);
        binder.gridRatioRecycler.addItemDecoration(new SpacingItemDecoration(this, 0.3F));
        binder.processButton.setOnClickListener((View.OnClickListener) (View view) ->
                onProcessClick(this, view));
        // Process and rotate start disabled and are enabled in PanoramaSliderListener.onSuccess
        // once the image has loaded.
        binder.processButton.setEnabled(false);
        binder.rotateRightButton.setOnClickListener((View.OnClickListener) (View view) ->
                onRotateRightClick(this, view));
        binder.rotateRightButton.setEnabled(false);
        binder.rotateLeftButton.setOnClickListener((View.OnClickListener) (View view) ->
                onRotateLeftClick(this, view));
        binder.rotateLeftButton.setEnabled(false);
        binder.backButton.setOnClickListener((View.OnClickListener) (View view) ->
                onBackClick(this, view));
        binder.filterButton.setOnClickListener(this);
        binder.ratioRecycler.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        );

        ArrayList ratioList = RatioProvider.getRatios();

        ratioAdapter = new CropRatioAdapter(
                ratioList,
                new OnBackListener() {
                    @Override
                    public void onRatioSelected(AspectRatioModel ratio) {
                        int ratioWidth = ratio.getRatioWidth();

                        // Only 4:5 and 1:1 move the slider, to 100 and 80. Those are the two
                        // entries of seekbarValues, which the slider listener maps back to adapter
                        // items 1 and 0 through indexOf. Other ratios leave the slider unchanged.
                        if (ratioWidth == 4 && ratio.getRatioHeight() == 5) {
                            PanoramaActivity.this.binder.panoSeekbar.setValue(100.0F);
                        } else if (ratio.getRatioWidth() == 1 && ratio.getRatioHeight() == 1) {
                            PanoramaActivity.this.binder.panoSeekbar.setValue(80.0F);
                        }
                    }
                },
                this,
                true
        );

        RecyclerView recyclerView = binder.ratioRecycler;
        CropRatioAdapter adapter = ratioAdapter;
        recyclerView.setAdapter(adapter);
        binder.ratioRecycler.addItemDecoration(new SpacingItemDecoration(this, 0.3F));
        // Registers IntentUtils' load image callback with the CGE native library, passing null as
        // the second argument.
        CGENativeLibrary.setLoadImageCallback(IntentUtils.getLoadImageCallback(), null);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the shared X and Y under the keys onCreate reads back when bundle is non-null.
        Common.GridParamsCompanion gridParams = Common.Companion;
        outState.putInt("CommonX", gridParams.getX());
        outState.putInt("CommonY", gridParams.getY());
        super.onSaveInstanceState(outState);
    }
}
