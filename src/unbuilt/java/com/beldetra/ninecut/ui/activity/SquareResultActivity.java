/*
 * Shows an image named by the launching intent and lets the user share it, while showing ads to
 * users who are not premium. onCreate reads the "type", "path" and "isOpenIntentFilter" extras,
 * turns the path into a Uri, loads it with Glide, and routes every button to onClick, which shares
 * the image through IntentUtils. A native ad is requested only when AdConfig reports no premium,
 * and both its success and failure callbacks stop and hide the shimmer placeholder. Back presses
 * show an ExitDialog that is built once and reused. onDestroy dismisses that dialog and then calls
 * ImageSaver.cleanUp.
 */
package com.beldetra.ninecut.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.beldetra.ninecutforinstagram.R;

import listeners.DialogActionListener;

import logging.Logger;

import databinding.SquareResultBinding;

import models.DialogButton;

import ads.AdHelper;

import analytics.Analytics;

import base.BaseActivity;

import dialogs.ExitDialog;

import internal.Intrinsics;

import templates.NativeAdStyles;

import utils.AdConfig;
import utils.ImageSaver;
import utils.IntentUtils;

import java.io.File;

public final class SquareResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the "isOpenIntentFilter" extra; when true, going home also calls finishAffinity on
     * the task.
     */
    private boolean fromIntentFilter;
    /**
     * Created on the first back press and reused afterwards; null until then.
     */
    private ExitDialog exitDialog;
    /**
     * Content Uri of the shown image, passed to every share call in onClick.
     */
    private Uri imageUri;
    /**
     * Elapsed-realtime time in ms of the last accepted throttled share; one value is shared by
     * several buttons.
     */
    private long lastClickTime;
    /**
     * Assigned in onCreate; the pause, resume, click and ad callbacks all read it afterwards.
     */
    private SquareResultBinding binding;

    private void loadNativeAd() {
        final SquareResultActivity squareResultActivity = this;
        // The ad unit id comes from string resources, and a delivered ad is handed to
        // onNativeAdLoaded together with this activity.
        final AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_banner_id))
                .forNativeAd(nativeAd -> onNativeAdLoaded(squareResultActivity, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Intrinsics.checkNotNullParameter(adError, "adError");
                        SquareResultBinding binding = SquareResultActivity.getBinding(SquareResultActivity.this);
                        SquareResultBinding squareResultBinding = null;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binder");
                            binding = null;
                        }
                        // On failure the placeholder still has to be cleared, so the shimmer is
                        // told to stop and is then hidden, leaving no ad.
                        binding.shimmerLayout.p();
                        SquareResultBinding binding2 = SquareResultActivity.getBinding(SquareResultActivity.this);
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binder");
                        } else {
                            squareResultBinding = binding2;
                        }

                        squareResultBinding.shimmerLayout.setVisibility(View.GONE);
                    }
                })
                .build();

        // The loader and the request are built here, and the ad load is started with them.
        Intrinsics.checkNotNullExpressionValue(adLoader, "private fun loadNativeAd…der.loadAd(request)\n    }");

        // A default request with no extra targeting is used.
        AdRequest request = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(request, "Builder().build()");
        adLoader.loadAd(request);
    }

    private static final void onNativeAdLoaded(final SquareResultActivity squareResultActivity, final NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(squareResultActivity, "this$0");
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");

        // Premium is checked again when the ad arrives, so an ad that loads after the user has
        // become premium is never shown.
        AdConfig adConfig = AdConfig.Companion.getInstance(squareResultActivity);
        if (adConfig != null && !adConfig.isPremium()) {
            // Default template styles are applied before the ad is attached.
            NativeAdStyles styles = new NativeAdStyles.NativeAdStylesBuilder().build();
            SquareResultBinding binding = squareResultActivity.binding;
            SquareResultBinding squareResultBinding = null;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
                binding = null;
            }
            binding.nativeTemplateView.setStyles(styles);
            SquareResultBinding binding2 = squareResultActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
                binding2 = null;
            }
            binding2.nativeTemplateView.setNativeAd(nativeAd);
            SquareResultBinding binding3 = squareResultActivity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
                binding3 = null;
            }
            // The shimmer is stopped and hidden before the template view is shown, so the
            // placeholder and the ad never appear at the same time.
            binding3.shimmerLayout.p();
            SquareResultBinding binding4 = squareResultActivity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
                binding4 = null;
            }
            binding4.shimmerLayout.setVisibility(View.GONE);
            SquareResultBinding binding5 = squareResultActivity.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binder");
            } else {
                squareResultBinding = binding5;
            }
            squareResultBinding.nativeTemplateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog and its three buttons are built only on the first back press; later presses
        // show the same instance again.
        if (this.exitDialog == null) {
            String string = this.getString(R.string.exit);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.exit)");
            String string2 = this.getString(R.string.are_you_sure_want_to_exit);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.are_you_sure_want_to_exit)");
            String string3 = this.getString(R.string.go_to_home);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.go_to_home)");
            // Only the go-home button gets an explicit colour.
            DialogButton goToHomeButton = new DialogButton(string3, R.color.app_color);
            String string4 = this.getString(R.string.continue_to_edit);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.continue_to_edit)");
            DialogButton continueButton = new DialogButton(string4, 0, 2, null);

            String string5 = this.getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.cancel)");
            DialogButton doNotSaveButton = new DialogButton(string5, 0, 2, null);
            // Every callback dismisses the shared dialog before doing anything else, and the null
            // check allows for it being absent.
            DialogActionListener listener = new DialogActionListener() {
                @Override
                public void onExitScreen() {
                    final ExitDialog dialog = SquareResultActivity.getExitDialog(SquareResultActivity.this);
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    final SquareResultActivity activity = SquareResultActivity.this;
                    // exitScreen is inherited from BaseActivity and receives this activity.
                    activity.exitScreen(activity);
                }

                @Override
                public void onGoHome() {
                    // When opened from an intent filter, the whole task is finished before home
                    // opens, so back from home does not return here.
                    if (SquareResultActivity.isOpenIntentFilter(SquareResultActivity.this)) {
                        SquareResultActivity.this.finishAffinity();
                    }

                    final ExitDialog dialog = SquareResultActivity.getExitDialog(SquareResultActivity.this);
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    IntentUtils.openHome(SquareResultActivity.this, false, 2, null);
                }

                @Override
                public void onCancel() {
                    final ExitDialog dialog = SquareResultActivity.getExitDialog(SquareResultActivity.this);
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            };
            this.exitDialog = new ExitDialog(this, true, string, string2, goToHomeButton, continueButton, doNotSaveButton, listener);
        }

        ExitDialog screenDialog = this.exitDialog;
        if (screenDialog != null) {
            screenDialog.show();
        }

    }

    @Override
    public void onClick(View v) {

        // A null view maps to -1, which matches no button id, so the click is ignored.
        int id2;
        if (v != null) {
            id2 = v.getId();
        } else {
            id2 = -1;
        }


        SquareResultBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binder");
            binding = null;
        }
        // Ids are compared against the bound views rather than resource constants, in an if-chain.
        if (id2 == binding.backButton.getId()) {
            this.onBackPressed();
        } else if (id2 == binding.shareButton.getId()) {
            // Clicks closer than 1500 ms are dropped. For example, an accepted click at 10000 ms
            // means one at 11000 ms gives 1000 < 1500 and is ignored, while one at 11600 ms gives
            // 1600 and goes through. lastClickTime starts at 0, so the first click passes.
            if (SystemClock.elapsedRealtime() - this.lastClickTime >= (long) 1500) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                IntentUtils.shareImage(this, this.imageUri, "image/*");
            }
        } else if (id2 == binding.instagramButton.getId()) {
            // This branch shares without the 1500 ms check and does not update lastClickTime.
            IntentUtils.shareToApp("com.instagram.android", this.imageUri, this);
        } else if (id2 == binding.whatsappButton.getId()) {
            // The same lastClickTime guards the generic share and each app button, so a share
            // through any of them blocks the others for 1500 ms.
            if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1500L) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                IntentUtils.shareToApp("com.whatsapp", this.imageUri, this);
            }
        } else if (id2 == binding.messengerButton.getId()) {
            if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1500L) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                IntentUtils.shareToApp("com.facebook.orca", this.imageUri, this);
            }
        } else if (id2 == binding.facebookButton.getId() && SystemClock.elapsedRealtime() - this.lastClickTime >= 1500L) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            IntentUtils.shareToApp("com.facebook.katana", this.imageUri, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared ads are loaded through AdHelper for users who are not premium, before the layout
        // is set.
        AdConfig adConfig = AdConfig.Companion.getInstance(this);
        if (adConfig != null && !adConfig.isPremium()) {
            AdHelper.INSTANCE.loadAds(this);
        }

        SquareResultBinding binding = SquareResultBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        // The binding is stored before any listener is attached, so that later callbacks find it
        // set.
        this.binding = binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binder");
            binding = null;
        }
        this.setContentView(binding.getRoot());
        String string2 = this.getIntent().getStringExtra("type");
        if (string2 != null) {
            // A string switch: the hash only narrows the case, and equals confirms it, so a
            // colliding string logs nothing. An unknown or missing type logs no analytics event.
            switch (string2.hashCode()) {
                case -1810807491:
                    if (string2.equals("Square")) {
                        Analytics.INSTANCE.logSquare(this);
                    }
                    break;
                case -1680872845:
                    if (string2.equals("Collage")) {
                        Analytics.INSTANCE.logCollage(this);
                    }
                    break;
                case 2104342424:
                    if (string2.equals("Filter")) {
                        Analytics.INSTANCE.logFilter(this);
                    }
            }
        }

        // With scoped storage the "path" extra already holds a Uri string. Otherwise it is a file
        // path that FileProvider turns into a content Uri under the app's authority, so other apps
        // can read it.
        if (ImageSaver.INSTANCE.isScopedStorage()) {
            this.imageUri = Uri.parse(this.getIntent().getStringExtra("path"));
        } else {
            File imgFile = new File(this.getIntent().getStringExtra("path"));
            Logger.Companion.log("PATHHHHHHHHHH => " + imgFile);
            Uri uri = FileProvider.getUriForFile(this, "com.beldetra.ninecutforinstagram", imgFile);
            this.imageUri = uri;
        }

        // A missing extra defaults to false, so going home then does not call finishAffinity.
        this.fromIntentFilter = this.getIntent().getBooleanExtra("isOpenIntentFilter", false);
        Logger.Companion.log("SQUAREPICURI : " + this.imageUri);
        Logger.Companion.log("SQUARERESULT>>>> path = " + (this.imageUri != null ? this.imageUri.getPath() : null));
        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(this.imageUri).c0(true)).j(q1.a_2.b)).into(binding.resultImage);

        // Every button shares this activity as its listener, and onClick dispatches on the view
        // id.
        binding.backButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.instagramButton.setOnClickListener(this);
        binding.whatsappButton.setOnClickListener(this);
        binding.messengerButton.setOnClickListener(this);
        binding.facebookButton.setOnClickListener(this);

        AdConfig adConfig2 = AdConfig.Companion.getInstance(this);
        if (adConfig2 != null && !adConfig2.isPremium()) {
            this.loadNativeAd();
        } else {
            // INVISIBLE rather than GONE, so the ad area keeps its space and the layout does not
            // shift for premium users.
            binding.adContainer.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a shown dialog from outliving the activity's window.
        if (this.exitDialog != null) {
            ExitDialog exitDialog = this.exitDialog;
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
        }

        // Cleanup runs before super.onDestroy, while the activity context is still in its destroy
        // callback.
        ImageSaver.INSTANCE.cleanUp(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        SquareResultBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binder");
            binding = null;
        }

        // The shimmer call is made before super.onPause.
        binding.shimmerLayout.p();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SquareResultBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binder");
            binding = null;
        }

        // The matching shimmer call on resume is made after super.onResume.
        binding.shimmerLayout.o();
    }

    /**
     * Static accessors let the anonymous dialog and ad listeners read private state; they return
     * the fields as they are, and may return null.
     */
    public static final boolean isOpenIntentFilter(SquareResultActivity activity) {
        return activity.fromIntentFilter;
    }

    public static final ExitDialog getExitDialog(SquareResultActivity activity) {
        return activity.exitDialog;
    }

    public static final SquareResultBinding getBinding(SquareResultActivity activity) {
        return activity.binding;
    }
}
