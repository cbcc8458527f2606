/*
 * Home screen that routes a chosen image to one of three editor activities. Each editor button
 * stores its target in targetIntent and then requests storage permissions. Once permissions are
 * granted, either an image shared into the app (pendingImageUri) is forwarded at once, or the
 * gallery picker opens and onActivityResult forwards the picked URI. targetIntent must therefore
 * be set before any permission or picker result arrives. The screen also handles incoming image
 * shares, native ads, the remove-ads purchase, a rate prompt, and a promo dialog on back press.
 */
package com.beldetra.ninecut.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lib.grid.core.dialog.AdsDialog;
import lib.grid.core.rating.DismissListener;
import lib.grid.core.rating.FeedbackListener;
import lib.grid.core.rating.RateDialogBuilder;
import lib.grid.core.rating.RateListener;
import lib.grid.core.util.AdConfig;
import lib.grid.core.util.AdRemoteConfig;
import lib.grid.core.util.BillingHelper;
import lib.grid.core.util.ImageUtils;
import lib.grid.core.util.Initializer;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.beldetra.ninecut.nativetemplates.TemplateStyle;
import com.beldetra.ninecut.nativetemplates.TemplateView;
import com.beldetra.ninecutforinstagram.R;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements DismissListener, RateListener, FeedbackListener, View.OnClickListener {

    //ads
    TemplateView adView;
    /**
     * Receives a randomly chosen entry of featureTitles on every onResume.
     */
    private TextView adTextView;
    /**
     * Five entries; onResume picks an index with random.nextInt(5), so 0 through 4.
     */
    private String[] featureTitles = {"Video to Audio\nConverter","Reverse Video\nMaker","Audio Cutter,\nMerger","Video & Audio\nCutter","Slow Motion\nVideo Maker"};
    private CardView adCard;
    private ConstraintLayout removeAdsLayout;
    /**
     * Editor to start with the chosen image. onCreate sets PanoramaActivity as the default, each
     * editor button replaces it, and its data is overwritten on every launch.
     */
    private Intent targetIntent;
    private BillingHelper billingHelper;
    private Random random = new Random();
    /**
     * Image received through a share, held until storage permissions are granted; it is used for
     * one launch and then cleared.
     */
    private Uri pendingImageUri = null;

    /**
     * Returns true only for ACTION_SEND with a type starting with "image/" and a non-null
     * EXTRA_STREAM, storing that URI. A matching share without a stream finishes the activity and
     * returns false. Any other intent, such as a launcher start with a null type, returns false
     * and changes nothing.
     */
    private boolean handleIncomingImage(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                pendingImageUri = imageUri;
                return true;
            }
            finish();
        }
        return false;
    }

    private void loadNativeAd(){
        adView = (TemplateView) findViewById(R.id.native_ad_container);
        // Same loading flow as the grid result screen, but for the full native unit id; the
        // ad-free flag is re-read when the ad arrives.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if(!AdConfig.getInstance(MainActivity.this).isAdFree()){
                            TemplateStyle styles = new TemplateStyle.Builder().build();
                            adView.setStyles(styles);
                            adView.setNativeAd(unifiedNativeAd);
                            adView.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();

        FacebookExtras fbBannerExtras = new FacebookExtras();
        fbBannerExtras.setNativeBanner(true);
        Bundle bundle = fbBannerExtras.build();

        AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, bundle);
        adLoader.loadAd(builder.build());
    }

    /**
     * Opens this package's app details page with request code 101; onActivityResult acts only on
     * 10011 and 10012, so nothing happens on return, and permissions are rechecked only when an
     * editor button is tapped again.
     */
    private void openAppSettings() {
        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        mIntent.setData(uri);
        startActivityForResult(mIntent, 101);
    }

    private void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.n("Need Permissions");
        builder.g("This app needs permission to use this feature. Please give permission.");
        // The positive action closes the dialog and calls requestStoragePermissions again,
        // repeating the system request; the negative action only closes it.
        builder.l("Give Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                requestStoragePermissions();
            }
        });
        builder.h("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.p();
    }

    private void showRatePrompt() {
        // This activity registers itself as dismiss, rate and feedback listener, so choosing
        // feedback in the rate dialog ends in sendFeedbackEmail.
        RateDialogBuilder rateDialogBuilder = new RateDialogBuilder(this, "feedback@mail.example");
        rateDialogBuilder.setMessage(getString(R.string.rate_popup));
        rateDialogBuilder.setTitle("Rate App");
        rateDialogBuilder.setCancelable(false);
        rateDialogBuilder.setColor(Color.parseColor("#D60ABB"));
        rateDialogBuilder.setThreshold(5);
        rateDialogBuilder.setDismissListener(this);
        rateDialogBuilder.setRateListener(this);
        rateDialogBuilder.setFeedbackListener(this);
        rateDialogBuilder.showAfter(5);
    }

    private void showSettingsPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.n("Need Permissions");
        builder.g("This app needs permission to use this feature. You can grant them in app settings.");
        // A permanently denied permission can no longer be requested from inside the app, so the
        // positive action goes to the settings page instead of re-requesting.
        builder.l("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.h("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.p();
    }

    private void requestStoragePermissions() {
        // Asks for read and write storage together, and onSameThread delivers the callbacks on the
        // calling thread.
        Dexter.withActivity(MainActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                           PermissionToken token) {
                // The rationale step is passed straight through to the system prompt; this
                // screen's own explanation is shown only afterwards, from onPermissionsChecked.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    // A pending share takes precedence over the picker and is cleared after
                    // launching, so the next button tap opens the picker.
                    if (pendingImageUri != null) {
                        targetIntent.setData(pendingImageUri);
                        startActivity(targetIntent);
                        pendingImageUri = null;
                    } else {
                        openImagePicker();
                    }
                }

                // Runs after the grant branch: when every permission is granted neither prompt
                // appears; a permanent denial leads to the settings prompt; any other denial leads
                // to the rationale, which can re-request.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showSettingsPrompt();
                } else if (!report.areAllPermissionsGranted()) {
                    showPermissionRationale();
                }
            }
        }).onSameThread().check();
    }

    public void openImagePicker() {
        // Single-image gallery pick with request code 10011, so onActivityResult takes the URI
        // straight from data.getData(); if no app handles the pick, the user gets a toast instead
        // of a crash.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        pickIntent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        pickIntent.setType("image/*");
        try {
            startActivityForResult(pickIntent, 10011);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Found To Perform this Action.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onRatingSelected(int i) {

    }

    /**
     * The rating argument is ignored. The "message/rfc822" type limits the chooser to apps that
     * handle email, and any failure is only printed.
     */
    @Override public void sendFeedbackEmail(int i) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback : Grid Maker v4.7");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.setType("message/rfc822");
            startActivity(Intent.createChooser(intent, "Select Email Sending App :"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("ResultCode", requestCode + " " + resultCode);
        // Only successful results with data are handled; a cancelled pick does nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 10011 || requestCode == 10012) {
                if (targetIntent == null) {
                    return;
                }
                // Both request codes require a non-null data.getData(), even though code 10012
                // then derives its URI through ImageUtils.getUriFromIntent.
                if (data.getData() == null) {
                    Toast.makeText(this, "Failed to load your photo", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri resultUri = requestCode == 10011 ? data.getData() : ImageUtils.getUriFromIntent(this, data);
                targetIntent.setData(resultUri);
                startActivity(targetIntent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        JSONObject data = AdRemoteConfig.load(this);
        if(!AdConfig.getInstance(this).isAdFree() && data != null){
            String appName = null, appDesc = null, appPackage = null, mediaImage = null, appIcon = null;
            try {
                appName = data.getString("appName");
                appDesc = data.getString("appDesc");
                appPackage = data.getString("package");
                mediaImage = data.getString("mediaImage");
                appIcon = data.getString("appIcon");

                AdsDialog myDiag = AdsDialog.newInstance();
                myDiag.setup(this, appName, appDesc, appPackage, mediaImage, appIcon);
                myDiag.show(getSupportFragmentManager(), "ads_dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the remove-ads layout is routed here; it starts a purchase of the product id held
        // in resources.
        if(v == removeAdsLayout && billingHelper != null){
            billingHelper.launchPurchase(getResources().getString(R.string.remove_ads_pack));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ads SDK is initialised before any ad request this activity makes.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        List<String> testDeviceIds = Arrays.asList("AEEE82EBB4DCA51678F4C8FB59517C9D");
        // Registers test device ids so that requests from those devices receive test ads.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        if(!AdConfig.getInstance(this).isAdFree()){
            Initializer.initialize(getApplicationContext());
            Initializer.configure();
        }

        setContentView(R.layout.activity_main);

        // Default target, used if a permission or picker result arrives before any editor button
        // is tapped.
        targetIntent = new Intent(this, PanoramaActivity.class);

        // Each editor button swaps targetIntent before requesting permissions, so later callbacks
        // start whichever editor was tapped last.
        findViewById(R.id.square_fit_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                targetIntent = new Intent(MainActivity.this, SquareActivity.class);
                requestStoragePermissions();
            }
        });
        findViewById(R.id.grid_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                targetIntent = new Intent(MainActivity.this, GridActivity.class);
                requestStoragePermissions();
            }
        });
        findViewById(R.id.panorama_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                targetIntent = new Intent(MainActivity.this, PanoramaActivity.class);
                requestStoragePermissions();
            }
        });
        findViewById(R.id.ivSettings).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ivFollowYoutube).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try{
                    // Both follow buttons open the same profile address; if no app can view it, a
                    // toast asks for a browser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/sample.profile"));
                    startActivity(browserIntent);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(MainActivity.this, "No application can handle this request."
                            + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.ivFollowInsta).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/sample.profile"));
                    startActivity(browserIntent);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(MainActivity.this, "No application can handle this request."
                            + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        adCard = (CardView) findViewById(R.id.ad_btn);
        adCard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens a store page for a fixed package through ImageUtils.
                ImageUtils.openAppPage(MainActivity.this,"com.example.videotomp3");
            }
        });

        removeAdsLayout = (ConstraintLayout) findViewById(R.id.btnRemoveAds);
        removeAdsLayout.setOnClickListener(this);

        // The rate prompt appears only on a normal launch, not when the activity was opened by an
        // image share.
        if (!handleIncomingImage(getIntent())) {
            showRatePrompt();
        }

        adTextView = (TextView)  findViewById(R.id.tvAdText);

        if(!AdConfig.getInstance(this).isAdFree()){
            //load admob ad
            loadNativeAd();
        }else{
            // When ad-free, the remove-ads button and the promo card are hidden as well as the ad.
            removeAdsLayout.setVisibility(View.GONE);
            adCard.setVisibility(View.GONE);
        }

        //buy inapp billing
        billingHelper = new BillingHelper(this, new BillingHelper.BillingListener() {
            // Both success and failure callbacks re-read AdConfig and hide every ad view when it
            // now reports ad-free, so the screen follows the stored flag rather than which
            // callback fired. adView is null when no ad load was ever started.
            @Override
            public void onPurchaseSuccess(List<Purchase> purchases) {
                if(AdConfig.getInstance(MainActivity.this).isAdFree()){
                    removeAdsLayout.setVisibility(View.GONE);
                    adCard.setVisibility(View.GONE);
                    if(adView != null){
                        adView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPurchaseFailed(int errorCode, List<Purchase> purchases) {
                if(AdConfig.getInstance(MainActivity.this).isAdFree()){
                    removeAdsLayout.setVisibility(View.GONE);
                    adCard.setVisibility(View.GONE);
                    if(adView != null){
                        adView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSkuDetailsLoaded(List<SkuDetails> inAppDetails) {

            }
        });
    }

    @Override
    public void onDestroy() {
        ImageUtils.release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A share delivered to an already running instance updates pendingImageUri here; no rate
        // prompt is shown on this path.
        super.onNewIntent(intent);
        handleIncomingImage(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks a new feature title on every resume; any failure, such as the text view not being
        // found, is only printed.
        try{
            int ran = random.nextInt(featureTitles.length);
            adTextView.setText(featureTitles[ran]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
