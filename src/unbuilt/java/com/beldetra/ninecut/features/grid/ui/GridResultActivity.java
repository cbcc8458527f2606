/*
 * Shows the sliced grid tiles handed over as temporary image URIs, lets the user share a single
 * tile or leave through a save dialog, and deletes the tile files when the screen finishes.
 * onCreate loads the intent extras into the view model and checks that every required layout view
 * exists. It then logs analytics, decides whether ads apply, and wires the grid adapter, buttons,
 * back handling and state observer. The binding field is assigned in onCreate and read by each
 * later UI step, while shouldShowAd is set there and consumed once in onPostResume. Sharing tries
 * a known target package first and falls back to the system chooser. Before launching, it sets a
 * suppression marker on the app-open ad manager and clears it again if the launch fails.
 */
package com.beldetra.ninecut.features.grid.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import unnamed.ActivityNavigator;
import unnamed.ActivityProvider;
import unnamed.AdInitCallback;
import unnamed.AdsState;
import unnamed.AlertDialogHost;
import unnamed.Analytics2;
import unnamed.AppOpenAdManager;
import unnamed.BannerAds;
import unnamed.CollectionUtils;
import unnamed.ContextHolder;
import unnamed.CropCallback;
import unnamed.DebugLog;
import unnamed.DialogButton;
import unnamed.DispatchFunction2;
import unnamed.EditorToolbarBinding;
import unnamed.FeatureFlags;
import unnamed.FormatUtils;
import unnamed.GridBinding;
import unnamed.GridItem;
import unnamed.GridMode;
import unnamed.GridResultBinding;
import unnamed.GridResultViewModel;
import unnamed.LiveData;
import unnamed.MobileAdsInitializer;
import unnamed.MultiCallback;
import unnamed.NetworkUtils;
import unnamed.NullChecks;
import unnamed.Preconditions;
import unnamed.PreferenceManager;
import unnamed.ProgressDialogActivity;
import unnamed.ReflectionUtils;
import unnamed.ResourceScope;
import unnamed.ResultClickListener;
import unnamed.ResultFailure;
import unnamed.ResultHolder;
import unnamed.ResultObserver;
import unnamed.ShareTargets;
import unnamed.ThreadPools;
import unnamed.ViewModelFactory;

public final class GridResultActivity extends ProgressDialogActivity {

    /**
     * Zero, used as the fallback for the "x" and "y" extras and as the first argument of the state
     * observer.
     */
    public static final int DEFAULT_INDEX;

    /**
     * Lazy holder for the view model; getViewModel unwraps it on every call rather than caching
     * the result in a field.
     */
    public final GridBinding viewModelLazy = new GridBinding(
            ReflectionUtils.viewModelClass(GridResultViewModel.class),
            new ActivityProvider(this, 0),
            new ViewModelFactory(9),
            new ActivityProvider(this, 1));
    /**
     * Stays null until onCreate has found every required view, so each read below is guarded with
     * throwNotInitialized("binder").
     */
    public GridResultBinding binding;
    /**
     * Set in onCreate and cleared on the first onPostResume, so the screen is tracked for ads at
     * most once per activity instance.
     */
    public boolean shouldShowAd;
    /**
     * Built on the first showSaveDialog call and reused afterwards, then dismissed in onDestroy so
     * it does not outlive the activity.
     */
    public AlertDialogHost saveDialog;
    public AlertDialogHost backDialog;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing extras bundle and a missing "tempUris" key both end as an empty list, which
        // takes the empty-result exit further down.
        ArrayList tempUris = extras != null ? extras.getStringArrayList("tempUris") : null;
        if (tempUris == null) {
            tempUris = new ArrayList();
        }
        // Both indices default to 0 and all three flags default to false when absent; the mode
        // passed here is always GRID.
        getViewModel().init(tempUris, getIntent().getIntExtra("x", DEFAULT_INDEX), getIntent().getIntExtra("y", DEFAULT_INDEX), getIntent().getBooleanExtra("isOpenIntentFilter", false), getIntent().getBooleanExtra("is_vertical", false), getIntent().getBooleanExtra("applies_grid_tile_padding", false), GridMode.GRID);
        View rootView = getLayoutInflater().inflate(R.layout.activity_grid_result, null, false);
        // missingId is reassigned before each lookup, so the exception at the end names the first
        // view that was not found. For example, if tvHelp is absent, its resource name is reported
        // and nothing after it is looked up.
        int missingId = R.id.editorAdContainer;
        View adContainerView = Preconditions.findView(R.id.editorAdContainer, rootView);
        if (adContainerView != null) {
            LinearLayout adContainerLayout = (LinearLayout) adContainerView;
            ContextHolder adContainer = new ContextHolder(adContainerLayout, 12);
            missingId = R.id.editorToolbar;
            View toolbarView = Preconditions.findView(R.id.editorToolbar, rootView);
            if (toolbarView != null) {
                EditorToolbarBinding editorToolbarBinding = EditorToolbarBinding.bind(toolbarView);
                missingId = R.id.grid_view;
                RecyclerView recyclerView = (RecyclerView) Preconditions.findView(R.id.grid_view, rootView);
                if (recyclerView != null) {
                    missingId = R.id.ivSaveBtnImage;
                    AppCompatImageView saveButtonImage = (AppCompatImageView) Preconditions.findView(R.id.ivSaveBtnImage, rootView);
                    if (saveButtonImage != null) {
                        // The root is cast without a lookup, so a layout whose root is not a
                        // ConstraintLayout fails here with a ClassCastException rather than the
                        // missing-view message.
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        missingId = R.id.linearSaveGrid;
                        LinearLayout saveLayout = (LinearLayout) Preconditions.findView(R.id.linearSaveGrid, rootView);
                        if (saveLayout != null) {
                            missingId = R.id.piCrop;
                            CircularProgressIndicator cropProgress = (CircularProgressIndicator) Preconditions.findView(R.id.piCrop, rootView);
                            if (cropProgress != null) {
                                missingId = R.id.textView2;
                                TextView labelView = (TextView) Preconditions.findView(R.id.textView2, rootView);
                                if (labelView != null) {
                                    missingId = R.id.tvHelp;
                                    TextView helpText = (TextView) Preconditions.findView(R.id.tvHelp, rootView);
                                    if (helpText != null) {
                                        missingId = R.id.tvSaveBtnName;
                                        TextView saveButtonName = (TextView) Preconditions.findView(R.id.tvSaveBtnName, rootView);
                                        if (saveButtonName != null) {
                                            // The label view is only checked for presence and is
                                            // not passed into the binding.
                                            this.binding = new GridResultBinding(constraintLayout, adContainer, editorToolbarBinding, recyclerView, saveButtonImage, saveLayout, cropProgress, helpText, saveButtonName);
                                            setContentView(constraintLayout);
                                            GridResultBinding gridResultBinding = this.binding;
                                            if (gridResultBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((TextView) ((EditorToolbarBinding) gridResultBinding.toolbar).titleView).setText(getString(R.string.your_grids));
                                            GridResultBinding menuBinding = this.binding;
                                            if (menuBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((AppCompatImageView) ((EditorToolbarBinding) menuBinding.toolbar).menuIcon).setVisibility(8);
                                            WeakHashMap weakHashMap = BannerAds.cache;
                                            GridResultBinding adBinding = this.binding;
                                            if (adBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            // The banner request is made before the empty-list
                                            // check, so it is also issued on the path that
                                            // finishes right away.
                                            BannerAds.loadBanner(this, (LinearLayout) ((ContextHolder) adBinding.adContainer).container);
                                            // With no tiles, the error event records the expected
                                            // tile count columns times rows (3 by 3 gives 9). A
                                            // long toast is shown and the activity finishes before
                                            // any grid wiring happens.
                                            if (tempUris.isEmpty()) {
                                                ExecutorService executor = ThreadPools.executor;
                                                Analytics2.logError("grid", "slices", "empty_result", this, getViewModel().columns * getViewModel().rows, FormatUtils.formatDimensions(getViewModel().columns, getViewModel().rows, "x"), 64);
                                                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_load_sliced_photos), 1).show();
                                                finish();
                                                return;
                                            }
                                            String resolution = getViewModel().rectangle ? "Rectangle" : "Square";
                                            ExecutorService executor = ThreadPools.executor;
                                            // Unlike the error event, this logs the actual number
                                            // of URIs received rather than the columns-times-rows
                                            // product.
                                            Analytics2.logSlices("grid", "slices", this, tempUris.size(), FormatUtils.formatDimensions(getViewModel().columns, getViewModel().rows, "x"), 32);
                                            // The same dimensions are formatted again with an
                                            // uppercase separator, for the Grid_Maker event only.
                                            String dimension = FormatUtils.formatDimensions(getViewModel().columns, getViewModel().rows, "X");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Dimension", dimension);
                                            bundle.putString("Resolution", resolution);
                                            Analytics2.logEvent(this, "Grid_Maker", bundle);
                                            // The ad flag becomes true only when the device is
                                            // online and the preference manager is missing or not
                                            // ready. In every other case it stays false.
                                            boolean showAd = false;
                                            Handler handler = NetworkUtils.handler;
                                            if (NetworkUtils.isOnline(this)) {
                                                if (PreferenceManager.instance == null) {
                                                    // The preference manager singleton is created lazily
                                                    // here if no earlier screen created it.
                                                    PreferenceManager.instance = new PreferenceManager(this);
                                                }
                                                PreferenceManager preferenceManager = PreferenceManager.instance;
                                                if (!(preferenceManager != null && preferenceManager.isReady())) {
                                                    showAd = true;
                                                }
                                            }
                                            this.shouldShowAd = showAd;
                                            if (showAd) {
                                                Context applicationContext = getApplicationContext();
                                                Context appContext = applicationContext.getApplicationContext();
                                                // initRequested is set before initialize is called,
                                                // so another pass through this code cannot start a
                                                // second initialization while the first is pending
                                                // or after it has produced an instance.
                                                if (FeatureFlags.isAdsEnabled(appContext) && AdsState.instance == null && !AdsState.initRequested) {
                                                    AdsState.initRequested = true;
                                                    MobileAdsInitializer.initialize(appContext, new AdInitCallback(appContext, 4));
                                                }
                                            }
                                            ArrayList items = getViewModel().getItems();
                                            // collectionSizeOrDefault sizes the new list from the
                                            // item count, using 10 only when the size is unknown.
                                            ArrayList gridItems = new ArrayList(CollectionUtils.collectionSizeOrDefault(items, 10));
                                            Iterator it = items.iterator();
                                            while (it.hasNext()) {
                                                gridItems.add(new GridItem((Uri) it.next()));
                                            }
                                            // The adapter gets its own copy of the wrapped items
                                            // rather than the list built above.
                                            ArrayList adapterItems = new ArrayList(gridItems);
                                            GridResultBinding layoutBinding = this.binding;
                                            if (layoutBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((RecyclerView) layoutBinding.gridView).setLayoutManager(new GridLayoutManager(this, getViewModel().columns));
                                            ResultHolder resultHolder = new ResultHolder(this, adapterItems, new ContextHolder(this, 11), getViewModel().rectangle);
                                            GridResultBinding adapterBinding = this.binding;
                                            if (adapterBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((RecyclerView) adapterBinding.gridView).setAdapter(resultHolder);
                                            GridResultBinding scrollBinding = this.binding;
                                            if (scrollBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((RecyclerView) scrollBinding.gridView).i0(tempUris.size() - 1);
                                            GridResultBinding backButtonBinding = this.binding;
                                            if (backButtonBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((AppCompatImageView) ((EditorToolbarBinding) backButtonBinding.toolbar).backButton).setOnClickListener(new ResultClickListener(this, 0));
                                            getOnBackPressedDispatcher().a(new ResourceScope(7, this, false), this);
                                            GridResultBinding saveBinding = this.binding;
                                            if (saveBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((LinearLayout) saveBinding.saveLayout).setOnClickListener(new ResultClickListener(this, 1));
                                            GridResultBinding helpBinding = this.binding;
                                            if (helpBinding == null) {
                                                NullChecks.throwNotInitialized("binder");
                                                throw null;
                                            }
                                            ((TextView) helpBinding.helpText).setOnClickListener(new ResultClickListener(this, 2));
                                            // The observer is bound to this activity as lifecycle
                                            // owner and is built with DEFAULT_INDEX and a dispatch
                                            // function holding this activity.
                                            getViewModel().stateData.observe(this, new ResultObserver(DEFAULT_INDEX, new DispatchFunction2(this, 10)));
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
        // Reached only when one of the lookups above returned null; getResourceName gives the full
        // resource name of the id recorded in missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // The temporary tile files are deleted first, while the view model and its items are still
        // reachable, and only when the screen is finishing: a recreated screen keeps showing them.
        // The dialog is dismissed before the superclass teardown.
        if (isFinishing()) {
            MultiCallback.deleteUris(this, getViewModel().getItems());
        }
        AlertDialogHost alertDialogHost = this.saveDialog;
        if (alertDialogHost != null) {
            alertDialogHost.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (this.shouldShowAd) {
            this.shouldShowAd = false;
            AdsState.trackScreen(this, "grid_result");
        }
    }

    public final GridResultViewModel getViewModel() {
        return (GridResultViewModel) this.viewModelLazy.getValue();
    }

    /**
     * A ResultFailure state opens the paywall instead of the save dialog. The dialog has a title,
     * a message and three buttons, with the save button tinted app_color, and the crop callback
     * receives the button choice.
     */
    public final void showSaveDialog() {
        LiveData stateHolder = getViewModel().stateHolder;
        Object state = stateHolder.mData;
        // The raw mData field holds the NOT_SET sentinel before any value is posted; mapping it to
        // null keeps that case out of the failure branch, so the dialog is shown.
        if (state == LiveData.NOT_SET) {
            state = null;
        }
        if (state instanceof ResultFailure) {
            ActivityNavigator.openPaywall(this, false, 6);
        } else {
            if (this.saveDialog == null) {
                this.saveDialog = new AlertDialogHost(this, Objects.requireNonNull(getString(R.string.save_images)), Objects.requireNonNull(getString(R.string.grid_result_back)), new DialogButton(Objects.requireNonNull(getString(R.string.go_to_home))), new DialogButton(Objects.requireNonNull(getString(R.string.continue_to_edit))), new DialogButton(Objects.requireNonNull(getString(R.string.save)), R.color.app_color), new CropCallback(this, 14), 17);
            }
            AlertDialogHost alertDialogHost = this.saveDialog;
            if (alertDialogHost != null) {
                alertDialogHost.show();
            }
        }
    }

    /**
     * Static, so it takes the activity explicitly. It shares one tile's URI directly with the
     * first installed target from ShareTargets.packageNames and falls back to the system chooser
     * when none resolves or the launch throws.
     */
    public static final void shareToInstagram(GridResultActivity gridResultActivity, GridItem gridItem) {
        Uri uri = gridItem.uri;
        // Pick the first known share target that can handle the image
        String packageName = null;
        Iterator it = ShareTargets.packageNames.iterator();
        while (it.hasNext()) {
            String candidate = (String) it.next();
            // A fresh probe intent is built for each candidate because setPackage changes the
            // intent, and resolveActivity checks whether that package has an activity able to take
            // an image SEND.
            Intent probeIntent = new Intent("android.intent.action.SEND");
            probeIntent.setType("image/*");
            probeIntent.setClipData(ClipData.newRawUri("shared_media", uri));
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which together with the ClipData lets the
            // receiver read the tile URI.
            probeIntent.addFlags(1);
            probeIntent.putExtra("android.intent.extra.STREAM", uri);
            if (probeIntent.setPackage(candidate).resolveActivity(gridResultActivity.getPackageManager()) != null) {
                packageName = candidate;
                break;
            }
        }
        if (packageName == null) {
            gridResultActivity.shareWithChooser(gridItem);
            return;
        }
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("image/*");
        sendIntent.setClipData(ClipData.newRawUri("shared_media", uri));
        sendIntent.addFlags(1);
        sendIntent.putExtra("android.intent.extra.STREAM", uri);
        Intent shareIntent = sendIntent.setPackage(packageName);
        // Read permission is also granted directly to the chosen package, on top of the intent
        // flag.
        gridResultActivity.grantUriPermission(packageName, uri, 1);
        // The marker is set before startActivity and reset to null if the launch throws, so it
        // only remains when a share actually started.
        AppOpenAdManager.suppressedScreen = "grid_instagram_share";
        // Log that the next foreground app-open ad is suppressed
        DebugLog.log(new Object[0]);
        try {
            gridResultActivity.startActivity(shareIntent);
            ExecutorService executor = ThreadPools.executor;
            // The share event is logged only after startActivity returns without throwing.
            Analytics2.logShare(gridResultActivity, "grid", "instagram", "image");
        } catch (ActivityNotFoundException | SecurityException e) {
            AppOpenAdManager.suppressedScreen = null;
            gridResultActivity.shareWithChooser(gridItem);
        }
    }

    /**
     * Builds the same read-granting SEND intent without a target package and wraps it in a chooser
     * titled with the share string. No direct grantUriPermission is made, so access rests on the
     * intent flag and ClipData.
     */
    public final void shareWithChooser(GridItem gridItem) {
        Uri uri = gridItem.uri;
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        shareIntent.setClipData(ClipData.newRawUri("shared_media", uri));
        shareIntent.addFlags(1);
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        AppOpenAdManager.suppressedScreen = "grid_share_chooser";
        // Log that the next foreground app-open ad is suppressed
        DebugLog.log(new Object[0]);
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
            ExecutorService executor = ThreadPools.executor;
            Analytics2.logShare(this, "grid", "system", "image");
        } catch (ActivityNotFoundException | SecurityException e) {
            AppOpenAdManager.suppressedScreen = null;
            Toast.makeText(getApplicationContext(), getString(R.string.instagram_not_installed), 0).show();
        }
    }
}
