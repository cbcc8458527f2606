/*
 * Previews the panorama pieces held in GridSession's temporary URI list and, when the user taps
 * save, writes each piece to storage before opening PanoramaResultActivity. Saving runs on a
 * background executor: each URI is decoded through Glide, blocking that worker thread, and passed
 * to ImageSaver. A main-looper Handler then brings control back to the UI thread, either to hide
 * the loading overlay and hand the URIs on, or to show an error toast. The intent-filter flag from
 * the launch intent is forwarded unchanged to the result screen. Non-premium users also get a
 * banner ad, loaded once after the first layout.
 */
package com.beldetra.ninecut.features.panorama.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import xh.AppLog;

import databinding.ActivityPanoramaPreviewBinding;

import me.AdHelper;

import sd.GridSession;

import base.BaseActivity;

import adapter.ThumbnailAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.ImageUtils;
import me.ImageSaver;
import rd.AppPreferences;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PanoramaPreviewActivity extends BaseActivity {
    public ActivityPanoramaPreviewBinding binder;
    /**
     * Set by loadAd on the first global-layout callback so that later layout passes do not request
     * a second banner.
     */
    private boolean adLoaded;
    /**
     * Read from the "isOpenIntentFilter" extra in onCreate, defaulting to false, and passed on
     * as-is in openResult.
     */
    private boolean openedFromIntentFilter;

    private final void setupAd() {
        AppPreferences config = AppPreferences.Companion.getInstance(this);
        // A null preferences instance is handled like premium, so the banner container is hidden.
        boolean shouldShowAd = config != null && !config.isPremium();
        if (shouldShowAd) {
            binder.linAdContainer.setVisibility(View.VISIBLE);
            // The listener is never removed and fires on every layout pass, which is why loadAd
            // checks and sets adLoaded.
            binder.linAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> loadAd(this));
        } else {
            binder.linAdContainer.setVisibility(View.GONE);
        }
    }

    private static final void loadAd(PanoramaPreviewActivity activity) {
        if (!activity.adLoaded) {
            // The flag is set before the load call, so any layout pass it triggers returns at
            // once.
            activity.adLoaded = true;
            AdHelper.INSTANCE.loadBanner(activity, activity.binder.linAdContainer, null);
        }
    }

    private static final void onBackClick(PanoramaPreviewActivity activity, View view) {
        activity.handleBack();
    }

    private static final void onSaveClick(PanoramaPreviewActivity activity, View view) {
        activity.savePanorama();
    }

    private final void handleBack() {
        closeActivity(this);
    }

    private final void savePanorama() {
        // The overlay stays up until openResult or showSaveError hides it on the main thread.
        showLoading("Making the panorama...");

        // future.get() below blocks, so decoding and saving must stay on this worker thread and
        // off the UI thread.
        Executor executor = Executors.newSingleThreadExecutor();

        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> saveBitmaps(this, handler));
    }

    private static final void saveBitmaps(PanoramaPreviewActivity activity, Handler handler) {
        try {
            long timestamp = System.currentTimeMillis();
            ListIterator<Uri> it = GridSession.INSTANCE.getTempUris().listIterator();

            // Pieces are saved with descending indices, starting at the piece count
            int index = GridSession.INSTANCE.getTempUris().size();
            while (it.hasNext()) {
                Uri uri = it.next();
                AppLog.INSTANCE.log("GridResultActivity => " + uri);
                FirebaseCrashlytics.getInstance().log("GridResultActivity => " + uri);

                // Both Glide caches are skipped so each piece is decoded fresh from its URI;
                // submit() returns a future whose get() waits for the decode or throws.
                Future<Bitmap> future = Glide.with(activity.getApplicationContext())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .load(uri)
                        .submit();

                Bitmap savingBitmap = future.get();
                // The MIME type of the source URI decides which compress format the piece is
                // written with.
                String path = ImageUtils.INSTANCE.getMimeType(activity, uri);
                Bitmap.CompressFormat format = ImageSaver.INSTANCE.getCompressFormat(path);

                // A null bitmap skips only the save, and index is still decremented, so the later
                // pieces keep their numbers.
                if (savingBitmap != null) {
                    ImageSaver.INSTANCE.saveBitmap(
                            activity,
                            format,
                            savingBitmap,
                            index,
                            "Panorama",
                            timestamp
                    );
                }

                // With three URIs, the first is saved with index 3, the second with 2 and the last
                // with 1.
                index--;
            }

            // Posted only after every URI has been handled; any exception ends the loop and posts
            // the error instead, and pieces already written stay on storage.
            handler.post(() -> openResult(activity));
        } catch (Exception e) {
            handler.post(() -> showSaveError(activity));
        }
    }

    private static final void openResult(PanoramaPreviewActivity activity) {
        activity.hideLoading();

        // The URIs go through the intent as a string ArrayList, and the result screen parses them
        // back into Uri objects.
        ArrayList<String> uriList = new ArrayList<>();
        for (Uri uri : GridSession.INSTANCE.getTempUris()) {
            uriList.add(uri.toString());
        }

        Intent intent = new Intent(activity, PanoramaResultActivity.class);
        intent.putStringArrayListExtra("tempUris", uriList);
        intent.putExtra("x", GridSession.INSTANCE.getX());
        intent.putExtra("y", GridSession.INSTANCE.getY());
        intent.putExtra("isOpenIntentFilter", activity.openedFromIntentFilter);

        activity.openScreen(activity, intent);
        // Finishing here means back from the result screen does not return to this preview.
        activity.finish();
    }

    private static final void showSaveError(PanoramaPreviewActivity activity) {
        activity.hideLoading();
        Toast.makeText(activity.getApplicationContext(), "Could not save the photo", Toast.LENGTH_LONG).show();
    }

    public final ActivityPanoramaPreviewBinding getBinder() {
        return binder;
    }

    public final void setBinder(ActivityPanoramaPreviewBinding binder) {
        this.binder = binder;
    }

    @Override
    public void onBackPressed() {
        // Back press, the back button and the toolbar home button all close the screen through the
        // same closeActivity call.
        handleBack();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binder = ActivityPanoramaPreviewBinding.inflate(getLayoutInflater());
        setContentView(binder.getRoot());

        setupAd();

        openedFromIntentFilter = getIntent().getBooleanExtra("isOpenIntentFilter", false);

        binder.btnBack.setOnClickListener(view -> onBackClick(this, view));
        binder.btnSave.setOnClickListener(view -> onSaveClick(this, view));

        ThumbnailAdapter adapter = new ThumbnailAdapter(this, GridSession.INSTANCE.getTempUris());
        binder.pagerPreview.setAdapter(adapter);
        binder.pagerPreview.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The true flag makes the indicator refresh its tabs when the adapter's data changes.
        binder.tabIndicator.setupWithViewPager(binder.pagerPreview, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button.
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
