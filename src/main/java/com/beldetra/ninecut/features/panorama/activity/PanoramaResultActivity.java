/*
 * Shows the saved panorama pieces passed from the preview screen and gives the user ways to leave:
 * hand off to another app or go back through a choice dialog. onCreate reads the string URIs, the
 * x and y values and the intent-filter flag from the extras, then parses the URIs into Uri objects
 * for the thumbnail pager. The continue button and the back press both open the same lazily built
 * dialog, whose actions go home, return to editing, or launch the other app. onDestroy dismisses
 * that dialog and releases ImageSaver's hold on this activity.
 */
package com.beldetra.ninecut.features.panorama.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.beldetra.ninecutforinstagram.R;

import listener.DialogActionListener;

import databinding.ActivityPanoramaResultBinding;

import zd.DialogButton;
import zd.ImageItem;

import me.AdHelper;

import vd.Analytics;

import base.BaseActivity;

import adapter.ThumbnailAdapter;

import o7.ExitDialog;

import me.ImageSaver;
import me.ImageUtils;
import rd.AppPreferences;

import java.util.ArrayList;

public final class PanoramaResultActivity extends BaseActivity {
    private ActivityPanoramaResultBinding binder;
    private boolean adLoaded;
    private boolean openedFromIntentFilter;
    /**
     * Built on the first showShareDialog call and reused after that; onDestroy dismisses it.
     */
    private ExitDialog shareDialog;
    private ArrayList<String> tempUris;
    /**
     * Both default to 0 when the extras are absent; pieceX also becomes the analytics event name.
     */
    private int pieceX;
    private int pieceY;

    private final void setupAd() {
        AppPreferences config = AppPreferences.Companion.getInstance(this);
        // As in setupAd, a null preferences instance is treated as premium.
        boolean shouldShowAd = config != null && !config.isPremium();
        if (shouldShowAd) {
            binder.linAdContainer.setVisibility(View.VISIBLE);
            binder.linAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> loadAd(this));
        } else {
            binder.linAdContainer.setVisibility(View.GONE);
        }
    }

    private static final void loadAd(PanoramaResultActivity activity) {
        if (!activity.adLoaded) {
            activity.adLoaded = true;
            AdHelper.INSTANCE.loadBanner(activity, activity.binder.linAdContainer, null);
        }
    }

    private static final void onShareClick(PanoramaResultActivity activity, View view) {
        activity.shareToInstagram();
    }

    private static final void onContinueClick(PanoramaResultActivity activity, View view) {
        activity.showShareDialog();
    }

    private final void shareToInstagram() {
        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher entry, which leads to the toast branch.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            // NEW_TASK makes the other app start in its own task rather than on top of this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Instagram is not installed on this device.", Toast.LENGTH_LONG).show();
        }
    }

    private final void showShareDialog() {
        // The strings, buttons and listener are created only once; later calls just show the
        // existing dialog.
        if (shareDialog == null) {
            String title = getString(R.string.share_panorama);
            String subtitle = getString(R.string.panorama_result_back);

            DialogButton leftButton = new DialogButton(getString(R.string.go_to_home), 0);
            DialogButton rightButton = new DialogButton(getString(R.string.continue_to_edit), 0);
            DialogButton primaryButton = new DialogButton(getString(R.string.open_instagram), R.color.app_color);

            DialogActionListener listener = new DialogActionListener() {
                @Override
                public void onLeave() {
                    // Each action dismisses the dialog before it navigates away from the screen.
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    navigateHome(PanoramaResultActivity.this);
                }

                @Override
                public void onContinueEdit() {
                    // finishAffinity clears this task's activities when launched from an intent
                    // filter, but execution still continues to returnHome.
                    if (openedFromIntentFilter) {
                        finishAffinity();
                    }
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    ImageUtils.returnHome(PanoramaResultActivity.this);
                }

                @Override
                public void onSave() {
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    shareToInstagram();
                }
            };

            shareDialog = new ExitDialog(this, true, title, subtitle, leftButton, rightButton, primaryButton, listener);
        }
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly, so leaving always goes through a dialog choice.
        showShareDialog();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        AppPreferences config = AppPreferences.Companion.getInstance(this);
        boolean adEnabled = config != null && !config.isPremium();
        if (adEnabled) {
            // The ad is preloaded for non-premium users before the layout is inflated.
            AdHelper.INSTANCE.preload(this);
        }

        binder = ActivityPanoramaResultBinding.inflate(getLayoutInflater());
        setContentView(binder.getRoot());

        setupAd();

        // Without extras, tempUris stays null and pieceX, pieceY and openedFromIntentFilter keep
        // their defaults.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            tempUris = extras != null ? extras.getStringArrayList("tempUris") : null;
            pieceX = getIntent().getIntExtra("x", 0);
            pieceY = getIntent().getIntExtra("y", 0);
            openedFromIntentFilter = getIntent().getBooleanExtra("isOpenIntentFilter", false);
        }

        // Only an empty list ends the screen; a null list, from missing extras or a missing key,
        // falls through and the pager shows no pages.
        if (tempUris != null && tempUris.size() == 0) {
            Toast.makeText(getApplicationContext(), "Failed to load your sliced photos, please try again", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The column count is sent as text, so x = 3 logs an event named "3".
        Analytics.INSTANCE.logEvent(pieceX + "", this);

        ArrayList<ImageItem> posts = new ArrayList<>();
        ArrayList<Uri> uriList = new ArrayList<>();
        if (tempUris != null) {
            for (String uriString : tempUris) {
                // Each stored string is parsed back into the Uri the preview screen sent, in the
                // same order.
                Uri uri = Uri.parse(uriString);
                posts.add(new ImageItem(uri));
                uriList.add(Uri.parse(uriString));
            }
        }

        ThumbnailAdapter adapter = new ThumbnailAdapter(this, uriList);
        binder.pagerPreview.setAdapter(adapter);
        binder.pagerPreview.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binder.tabIndicator.setupWithViewPager(binder.pagerPreview, true);

        binder.btnShare.setOnClickListener(view -> onShareClick(this, view));
        binder.btnContinue.setOnClickListener(view -> onContinueClick(this, view));
    }

    @Override
    protected void onDestroy() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // ImageSaver releases its resources for this activity before the framework tears the
        // activity down.
        ImageSaver.INSTANCE.release(this);
        super.onDestroy();
    }
}
