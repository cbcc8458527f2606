/*
 * Screen that applies filters to one image. onCreate inflates the binding, sets up the banner
 * area, and reads the image Uri and an open-intent flag from the launching Intent. It then loads
 * the bitmap and, on a fresh start, adds a FilterFragment tagged image_filter_fragment with the
 * filter list and a listener. The listener routes the fragment's back action to the exit dialog
 * and shows a progress message while saving. On completion it saves the bitmap and opens
 * SquareResultActivity with the saved path. Back presses and the fragment's back share one lazily
 * built ExitDialog, which offers going home, continuing, or saving through the same fragment.
 */
package com.beldetra.ninecut.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.w_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.AdHelper;

import analytics.Analytics;

import base.BaseActivity;

import com.beldetra.ninecutforinstagram.R;

import databinding.ActivityFilterBinding;

import dialog.ExitDialog;

import filters.FilterProvider;

import fragment.FilterFragment;

import listener.DialogActionListener;
import listener.FilterListener;

import logging.Logger;

import model.CollageFilter;
import model.DialogButton;

import org.wysaid.nativePort.CGENativeLibrary;

import p8.k_2;

import utils.AdConfig;
import utils.ImageSaver;
import utils.IntentUtils;

public final class FilterActivity extends BaseActivity {
    /**
     * Assigned in onCreate before updateAdContainer and every other use of the layout.
     */
    private ActivityFilterBinding binding;
    /**
     * Keeps the banner to one load, since the layout listener can fire many times.
     */
    private boolean adLoaded;
    /**
     * Created on the first showExitDialog call, reused afterwards, and dismissed in onDestroy.
     */
    private ExitDialog exitDialog;
    /**
     * Set only when the launching Intent yields a Uri; otherwise it stays null.
     */
    private Uri imageUri;
    /**
     * Read from the launching Intent and forwarded to SquareResultActivity as the
     * isOpenIntentFilter extra.
     */
    private boolean isOpenIntentFilter;

    /**
     * These static accessors let the anonymous listeners below reach the activity's private state.
     */
    public static final ExitDialog getExitDialog(FilterActivity activity) {
        return activity.exitDialog;
    }

    public static final Uri getImageUri(FilterActivity activity) {
        return activity.imageUri;
    }

    public static final boolean isOpenIntentFilter(FilterActivity activity) {
        return activity.isOpenIntentFilter;
    }

    public static final void openExitDialog(FilterActivity activity) {
        activity.showExitDialog();
    }

    // Shows the banner container only while ads are enabled
    private final void updateAdContainer() {
        // A null AdConfig counts as ad-free, so showAds becomes 0 and the container is hidden.
        AdConfig adConfig = AdConfig.companion.getInstance(this);
        int showAds = adConfig != null && !adConfig.isAdFree() ? 1 : 0;
        ActivityFilterBinding activityFilterBinding = null;
        if (showAds != 0) {
            ActivityFilterBinding currentBinding = binding;
            if (currentBinding == null) {
                k_2.n("binding");
                currentBinding = null;
            }
            // 0 is View.VISIBLE; the container must be laid out for the listener below to fire.
            currentBinding.linAdContainer.setVisibility(0);
            ActivityFilterBinding boundBinding = binding;
            if (boundBinding == null) {
                k_2.n("binding");
            } else {
                activityFilterBinding = boundBinding;
            }
            FilterActivity activity = this;
            // The listener is never removed, so it runs on every layout pass; adLoaded makes only
            // the first pass load a banner.
            activityFilterBinding.linAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> onAdContainerLaidOut(activity));
        } else {
            ActivityFilterBinding currentBinding = binding;
            if (currentBinding == null) {
                k_2.n("binding");
            } else {
                activityFilterBinding = currentBinding;
            }
            // 8 is View.GONE, so the container takes no space when ads are off.
            activityFilterBinding.linAdContainer.setVisibility(8);
        }
    }

    // Loads the banner once, on the first layout pass of its container
    private static final void onAdContainerLaidOut(FilterActivity activity) {
        k_2.e(activity, "this$0");
        if (!activity.adLoaded) {
            // The flag is set before loading, so any later layout pass skips the load.
            activity.adLoaded = true;
            AdHelper.Companion adHelper = AdHelper.companion;
            ActivityFilterBinding currentBinding = activity.binding;
            if (currentBinding == null) {
                k_2.n("binding");
                currentBinding = null;
            }
            LinearLayout container = currentBinding.linAdContainer;
            k_2.d(container, "binding.linAdContainer");
            adHelper.loadBanner(activity, container, null);
        }
    }

    /**
     * The dialog is built only on the first call; later calls reuse the same buttons and listener.
     */
    private final void showExitDialog() {
        if (exitDialog == null) {
            String string = getString(R.string.save_img);
            k_2.d(string, "getString(R.string.save_img)");
            String string2 = getString(R.string.filter_result_back);
            k_2.d(string2, "getString(R.string.filter_result_back)");
            String string3 = getString(R.string.go_to_home);
            k_2.d(string3, "getString(R.string.go_to_home)");
            // The go-home and continue buttons use the four-argument DialogButton form, while Save
            // uses the two-argument form with app_color.
            DialogButton dialogButton = new DialogButton(string3, 0, 2, null);
            String string4 = getString(R.string.continue_to_edit);
            k_2.d(string4, "getString(R.string.continue_to_edit)");
            DialogButton dialogButton2 = new DialogButton(string4, 0, 2, null);
            String string5 = getString(R.string.save);
            k_2.d(string5, "getString(R.string.save)");
            exitDialog = new ExitDialog(this, true, string, string2, dialogButton, dialogButton2, new DialogButton(string5, R.color.app_color), new DialogActionListener() {
                @Override
                public void onDismiss() {
                    w_2 dialog = FilterActivity.getExitDialog(FilterActivity.this);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onGoHome() {
                    w_2 dialog = FilterActivity.getExitDialog(FilterActivity.this);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The dialog is dismissed before going home so it does not stay open over a
                    // closing screen.
                    IntentUtils.goToHome(FilterActivity.this, false, 2, null);
                }

                @Override
                public void onSave() {
                    // Save relies on the tag used when the fragment was added in onCreate. If no
                    // fragment exists, e.g. because the bitmap failed to load, the dialog just
                    // closes.
                    Fragment fragment = FilterActivity.this.getSupportFragmentManager().findFragmentByTag("image_filter_fragment");
                    if (fragment != null) {
                        ((FilterFragment) fragment).saveImage();
                    }
                    w_2 dialog = FilterActivity.getExitDialog(FilterActivity.this);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        Dialog dialog = exitDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; leaving
        // goes through the dialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityFilterBinding inflatedBinding = ActivityFilterBinding.inflate(getLayoutInflater());
        k_2.d(inflatedBinding, "inflate(layoutInflater)");
        binding = inflatedBinding;
        if (inflatedBinding == null) {
            k_2.n("binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.b());
        // This runs after setContentView, so the container view it sets up is already attached.
        updateAdContainer();
        Analytics.companion.logScreen("Filter", this);
        Intent intent = getIntent();
        k_2.d(intent, "intent");
        Uri intentUri = IntentUtils.getImageUri(intent);
        if (intentUri != null) {
            this.imageUri = intentUri;
        }
        Intent intent2 = getIntent();
        k_2.d(intent2, "intent");
        this.isOpenIntentFilter = IntentUtils.isOpenIntentFilter(intent2);
        FilterListener filterListener = new FilterListener() {
            @Override
            public void onBack() {
                FilterActivity.openExitDialog(FilterActivity.this);
            }

            @Override
            public void onImageDone(Bitmap bitmap, CollageFilter filter) {
                k_2.e(bitmap, "bitmap");
                k_2.e(filter, "filter");
                FilterActivity filterActivity = FilterActivity.this;
                Uri uri = FilterActivity.getImageUri(filterActivity);
                if (uri == null) {
                    k_2.n("imageUri");
                    uri = null;
                }
                // The source's MIME type goes to getCompressFormat, and its result is the format
                // given to saveBitmap.
                String mimeType = IntentUtils.getMimeType(filterActivity, uri);
                Logger.Companion logger = Logger.companion;
                Uri uri2 = FilterActivity.getImageUri(FilterActivity.this);
                if (uri2 == null) {
                    k_2.n("imageUri");
                    uri2 = null;
                }
                logger.logMessage("FILTERTRNASPARENT >>>> uri = " + uri2);
                logger.logMessage("FILTERTRNASPARENT >>>> onImageDone mimeType " + mimeType);
                ImageSaver.Result result = ImageSaver.companion;
                Bitmap.CompressFormat compressFormat = result.getCompressFormat(mimeType);
                long currentTimeMillis = System.currentTimeMillis();
                FilterActivity filterActivity2 = FilterActivity.this;
                // String.valueOf turns a null result into the text "null", which is then sent as
                // the path extra.
                String string = String.valueOf(ImageSaver.Result.saveBitmap(result, filterActivity2, compressFormat, bitmap, 0, "Filter", currentTimeMillis, 8, null));
                FilterActivity filterActivity3 = FilterActivity.this;
                // SquareResultActivity receives the saved path, the type "Filter" and the
                // open-intent flag.
                Intent resultIntent = new Intent(FilterActivity.this, (Class<?>) SquareResultActivity.class).putExtra("path", string).putExtra("type", "Filter").putExtra("isOpenIntentFilter", FilterActivity.isOpenIntentFilter(FilterActivity.this));
                k_2.d(resultIntent, "Intent(this@FilterActivi…lter\",isOpenIntentFilter)");
                filterActivity3.launchActivity(filterActivity3, resultIntent);
            }

            @Override
            public void onSaving() {
                FilterActivity.this.showProgress("Saving image...");
            }
        };
        // The image-loading callback is registered before the fragment is created.
        CGENativeLibrary.setLoadImageCallback(IntentUtils.getLoadImageCallback(), null);
        Uri uri = this.imageUri;
        if (uri == null) {
            k_2.n("imageUri");
            uri = null;
        }
        Bitmap bitmap = IntentUtils.loadBitmap(this, uri);
        Logger.companion.logMessage("FILTERTRNASPARENT >>>> onImageDone bitmap " + bitmap);
        // Returns when loading failed, or when state is being restored, since the fragment manager
        // then restores the earlier fragment and adding another would duplicate it.
        if (bitmap == null || bundle != null) {
            return;
        }
        FilterFragment filterFragment = FilterFragment.companion.newInstance();
        filterFragment.setBitmap(bitmap);
        filterFragment.setFilters(FilterProvider.getFilters());
        filterFragment.setFilterListener(filterListener);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        k_2.d(supportFragmentManager, "supportFragmentManager");
        // This tag must match the lookup in the exit dialog's onSave.
        IntentUtils.addFragment(filterFragment, supportFragmentManager, R.id.linearFilterContainer, "image_filter_fragment");
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before super runs, so its window does not outlive
        // the activity.
        w_2 dialog = exitDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // State is refreshed on every return to the screen, before the base class's onResume.
        refreshState();
        super.onResume();
    }
}
