/*
 * Plays back an exported panorama video from a URI passed in the Intent. onCreate validates that
 * URI and finishes early when it is missing or blank. It then binds the layout, points the
 * VideoView at the URI, loads a banner, and decides from connectivity and a preference check
 * whether shouldLoadAds is set. The share row and the toolbar's left icon are wired to
 * ResultClickListener. onPostResume consumes the ads flag once; the exit dialog is built on first
 * need, reused afterwards, and dismissed in onDestroy along with stopping playback.
 */
package com.beldetra.ninecut.features.panorama.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldetra.ninecutforinstagram.R;

import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import unnamed.AdInitCallback;
import unnamed.AdsState;
import unnamed.AlertDialogHost;
import unnamed.Analytics2;
import unnamed.BaseDialog;
import unnamed.BannerAds;
import unnamed.ConnectivityUtils;
import unnamed.ContextHolder;
import unnamed.DialogButton;
import unnamed.EditorToolbarBinding;
import unnamed.FeatureFlags;
import unnamed.MobileAdsInitializer;
import unnamed.PanoramaVideoResultBinding;
import unnamed.PanoramaVideoResultSession;
import unnamed.PreferenceStore;
import unnamed.ProgressDialogActivity;
import unnamed.ResourceScope;
import unnamed.ResultClickListener;
import unnamed.StringExtensions;
import unnamed.ThreadPools;
import unnamed.ThrowHelper;
import unnamed.VideoErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.ViewLookup;
import unnamed.WrapperHolder;

public final class PanoramaVideoResultActivity extends ProgressDialogActivity {

    public static final int INITIAL_STATE = 0;

    public PanoramaVideoResultBinding binding;
    public PanoramaVideoResultSession session;
    public Uri videoUri;
    /**
     * Set in onCreate, and true only when ConnectivityUtils reports no connection and the
     * preference store's shouldPrompt returns false; onPostResume clears it after first use.
     */
    public boolean shouldLoadAds;

    /**
     * Built on the first showExitDialog call and reused after that; dismissed in onDestroy.
     */
    public AlertDialogHost exitDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getIntent().getStringExtra("panorama_video_result_video_uri");
        // A blank extra is treated like a missing one.
        if (uri != null && StringExtensions.isBlank(uri)) {
            uri = null;
        }
        PanoramaVideoResultSession parsedSession = uri != null ? new PanoramaVideoResultSession(uri, getIntent().getBooleanExtra("panorama_video_result_is_open_intent_filter", false)) : null;
        
        if (parsedSession == null) {
            ExecutorService executor = ThreadPools.ioExecutor;
            Analytics2.logFailure("panorama_video", "video", "missing_uri", this, null, null, 112);
            finish();
            return;
        } else {
            this.session = parsedSession;
            // The session's own URI is checked as well; a blank value is logged as missing_uri and
            // closes the activity, the same as an absent extra.
            String videoUri = parsedSession.videoUri;
            if (StringExtensions.isBlank(videoUri)) {
                ExecutorService executor = ThreadPools.ioExecutor;
                Analytics2.logFailure("panorama_video", "video", "missing_uri", this, null, null, 112);
                finish();
                return;
            }
        }

        // Reached only after the checks above, so the string parsed here is non-blank.
        this.videoUri = Uri.parse(this.session.videoUri);
        View view = getLayoutInflater().inflate(R.layout.activity_panorama_video_result, null, false);
        // missingId holds the id of the view being looked up when the lookup stops
        int missingId = R.id.editorAdContainer;
        PanoramaVideoResultBinding inflated = null;
        lookup:
        {
            View adContainerView = ViewLookup.findChildViewById(R.id.editorAdContainer, view);
            if (adContainerView == null) {
                break lookup;
            }
            // The ad container is wrapped in a ContextHolder so the binding carries it as
            // adBanner; BannerAds.loadBanner later reads its container.
            ContextHolder adBanner = new ContextHolder((LinearLayout) adContainerView, 12);
            missingId = R.id.editorToolbar;
            View toolbarView = ViewLookup.findChildViewById(R.id.editorToolbar, view);
            if (toolbarView == null) {
                break lookup;
            }
            // Binding the toolbar view gives access to textTitle, iconLeft and iconRight, which
            // are used below.
            EditorToolbarBinding toolbar = EditorToolbarBinding.bind(toolbarView);
            ConstraintLayout root = (ConstraintLayout) view;
            missingId = R.id.linearShareVideo;
            LinearLayout shareVideo = (LinearLayout) ViewLookup.findChildViewById(R.id.linearShareVideo, view);
            if (shareVideo == null) {
                break lookup;
            }
            missingId = R.id.tvGuidence;
            if ((TextView) ViewLookup.findChildViewById(R.id.tvGuidence, view) == null) {
                break lookup;
            }
            missingId = R.id.tvShareBtnName;
            if ((TextView) ViewLookup.findChildViewById(R.id.tvShareBtnName, view) == null) {
                break lookup;
            }
            missingId = R.id.videoView;
            VideoView videoView = (VideoView) ViewLookup.findChildViewById(R.id.videoView, view);
            if (videoView == null) {
                break lookup;
            }
            inflated = new PanoramaVideoResultBinding(root, adBanner, toolbar, shareVideo, videoView);
        }
        // A missing view is reported with the full resource name of the id that stopped the
        // lookup, and setContentView is skipped.
        if (inflated == null) {
            ThrowHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }
        this.binding = inflated;
        setContentView(view);

        ((TextView) ((EditorToolbarBinding) this.binding.toolbar).textTitle).setText(getString(R.string.panorama_video_result_title));
        ((AppCompatImageView) ((EditorToolbarBinding) this.binding.toolbar).iconRight).setVisibility(View.GONE);

        WeakHashMap bannerCache = BannerAds.cache;
        // The banner is requested whatever value shouldLoadAds later takes.
        BannerAds.loadBanner(this, (LinearLayout) ((ContextHolder) this.binding.adBanner).container);

        if (this.videoUri != null) {
            ((VideoView) this.binding.videoView).setVideoURI(this.videoUri);
            ((VideoView) this.binding.videoView).setOnPreparedListener(new VideoPreparedListener(this));
            ((VideoView) this.binding.videoView).setOnErrorListener(new VideoErrorListener(this));
        }

        Handler handler = ConnectivityUtils.handler;
        // Outcome: when connected, the flag is false; when offline, it is false if the preference
        // store's shouldPrompt returns true and true otherwise. The store is created on first need
        // and kept in PreferenceStore.instance.
        boolean shouldPrompt = ConnectivityUtils.isConnected(this);
        boolean shouldLoadFallback = !shouldPrompt;
        if (shouldLoadFallback) {
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore(this);
            }
            PreferenceStore prefMgr = PreferenceStore.instance;
            if (prefMgr != null && prefMgr.shouldPrompt()) {
                shouldLoadFallback = false;
            }
        } else {
            shouldLoadFallback = false;
        }

        this.shouldLoadAds = shouldLoadFallback;
        
        if (shouldLoadFallback) {
            Context appContext = this.getApplicationContext();
            Context ctx = appContext.getApplicationContext();
            // Initialization happens at most once per process: initStarted is set before
            // initialize is called, so a later screen skips it even while initialization is still
            // running, and a non-null AdsState.instance skips it too.
            if (FeatureFlags.isEnabled(ctx) && AdsState.instance == null && !AdsState.initStarted) {
                AdsState.initStarted = true;
                MobileAdsInitializer.initialize(ctx, new AdInitCallback(ctx, 4));
            }
        }

        LinearLayout shareBtn = (LinearLayout) this.binding.shareVideo;
        shareBtn.setOnClickListener(new ResultClickListener(this, 0));
        
        ((AppCompatImageView) ((EditorToolbarBinding) this.binding.toolbar).iconLeft).setOnClickListener(new ResultClickListener(this, 1));

        // Hands a ResourceScope built for this activity to the back-pressed dispatcher through its
        // a method.
        getOnBackPressedDispatcher().a(new ResourceScope(15, this, false), this);
    }

    @Override
    public final void onDestroy() {
        // binding is still null when onCreate finished early, so the VideoView is stopped only
        // when the layout was bound.
        PanoramaVideoResultBinding binder = this.binding;
        if (binder != null) {
            ((VideoView) binder.videoView).stopPlayback();
        }
        BaseDialog dialog = this.exitDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // One-shot: the flag is cleared before tracking, so later resumes of this instance do not
        // call AdsState.trackScreen again.
        if (!this.shouldLoadAds) {
            return;
        }
        
        this.shouldLoadAds = false;
        AdsState.trackScreen(this, "panorama_video_result");
    }

    public final void showExitDialog() {
        // The dialog is built once with the title, the message and two buttons, go to home and
        // continue to edit; later calls just show the same instance.
        if (this.exitDialog == null) {
            String dialogTitle = Objects.requireNonNull(getString(R.string.share_panorama_video));
            String dialogMessage = Objects.requireNonNull(getString(R.string.panorama_video_result_back));
            String goToHome = Objects.requireNonNull(getString(R.string.go_to_home));
            DialogButton primaryButton = new DialogButton(goToHome);
            String continueToEdit = Objects.requireNonNull(getString(R.string.continue_to_edit));
            DialogButton secondaryButton = new DialogButton(continueToEdit);
            this.exitDialog = new AlertDialogHost(this, dialogTitle, dialogMessage, primaryButton, secondaryButton, null, new WrapperHolder(this, 16), 17);
        }
        Dialog dialog = this.exitDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
