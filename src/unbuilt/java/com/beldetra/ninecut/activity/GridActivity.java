/*
 * Lets the user choose one of thirteen column-by-row grids over a photo, then slices the photo
 * into tiles and opens GridResultActivity. The launching intent's data URI is loaded into
 * cropImageView, and loadCallback enables the done and rotate buttons once loading succeeds. Each
 * size button redraws the grid on cropImageView and writes the same columns and rows into the
 * static SliceState. sliceCallback later stores the tile URIs in that same SliceState. A native ad
 * is requested unless AdConfig reports the app as ad-free; otherwise the ad container is hidden.
 */
package com.beldetra.ninecut.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import core.data.app.util.AdConfig;
import core.data.app.util.Analytics;
import core.data.app.util.SliceState;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.beldetra.ninecut.nativetemplates.TemplateView;
import com.beldetra.ninecut.simplecropview.CropImageView;
import com.beldetra.ninecut.simplecropview.callback.LoadCallback;
import com.beldetra.ninecut.simplecropview.callback.SliceCallback;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;

public class GridActivity extends AppCompatActivity {

    /**
     * There is one button per grid size. The name gives columns then rows, matching the first two
     * setGrid arguments in its listener, so grid2x3Button sets 2 columns and 3 rows.
     */
    private Button grid3x1Button;
    private Button grid3x2Button;
    private Button grid3x3Button;
    private Button grid3x4Button;
    private Button grid3x5Button;
    private Button grid3x6Button;
    private Button grid3x7Button;
    private Button grid3x8Button;
    private Button grid3x9Button;
    private Button grid3x10Button;
    private Button grid2x1Button;
    private Button grid2x2Button;
    private Button grid2x3Button;
    /**
     * The done button and both rotate buttons are disabled in onCreate. loadCallback.onSuccess
     * enables all three together.
     */
    private ImageButton doneButton;
    ImageButton rotateLeftButton;
    ImageButton rotateRightButton;
    private CropImageView cropImageView;
    /**
     * A new dialog is created for each slice. sliceCallback cancels it on success or on error.
     */
    private ProgressDialog progressDialog;
    TemplateView nativeAdView;

    // reset all size buttons to the unselected look
    private void resetButtonStyles() {
        // Every size button has to be listed both here and in the text-colour block below. A
        // button left out would keep its selected look after another size is chosen. Callers reset
        // first and then highlight, so that order has to stay.
        grid3x1Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x2Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x3Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x4Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x5Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x6Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x7Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x8Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x9Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid3x10Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid2x1Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid2x2Button.setBackground(getResources().getDrawable(R.drawable.button_shape));
        grid2x3Button.setBackground(getResources().getDrawable(R.drawable.button_shape));

        grid3x1Button.setTextColor(getResources().getColor(R.color.black));
        grid3x2Button.setTextColor(getResources().getColor(R.color.black));
        grid3x3Button.setTextColor(getResources().getColor(R.color.black));
        grid3x4Button.setTextColor(getResources().getColor(R.color.black));
        grid3x5Button.setTextColor(getResources().getColor(R.color.black));
        grid3x6Button.setTextColor(getResources().getColor(R.color.black));
        grid3x7Button.setTextColor(getResources().getColor(R.color.black));
        grid3x8Button.setTextColor(getResources().getColor(R.color.black));
        grid3x9Button.setTextColor(getResources().getColor(R.color.black));
        grid3x10Button.setTextColor(getResources().getColor(R.color.black));
        grid2x1Button.setTextColor(getResources().getColor(R.color.black));
        grid2x2Button.setTextColor(getResources().getColor(R.color.black));
        grid2x3Button.setTextColor(getResources().getColor(R.color.black));
    }

    //done
    private void sliceImage() {
        // The dialog cannot be cancelled by the user. It blocks further taps until sliceCallback
        // closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Slicing...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Slices the original source URI using the grid most recently set through setGrid. The
        // outcome arrives through sliceCallback.
        cropImageView.slice(sourceUri).execute(sliceCallback);
    }

    /**
     * Tile URIs are passed to the next screen through the static SliceState field, not the intent,
     * and GridResultActivity is started with no extras.
     */
    private final SliceCallback sliceCallback = new SliceCallback() {

        @Override
        public void onError(Throwable e) {
            progressDialog.cancel();
            Toast.makeText(GridActivity.this, "Failed to slice your photos", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(ArrayList<Uri> uris) {
            SliceState.slicedUris = uris;
            // The dialog is cancelled only if it exists, is still showing, and the activity is not
            // finishing. This keeps the code from dismissing a window whose activity is already
            // closing.
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
                progressDialog.cancel();

            // A null list counts as failure and shows the retry toast. An empty but non-null list
            // still opens the result screen.
            if (SliceState.slicedUris == null) {
                Toast.makeText(GridActivity.this, "Failed to slice your photo, please try again.", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(GridActivity.this, GridResultActivity.class));
            }
        }
    };

    // Load callback
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
            // Enabling happens only on success. After a load error the three buttons stay
            // disabled, so no slice or rotation runs without a photo.
            doneButton.setEnabled(true);
            rotateLeftButton.setEnabled(true);
            rotateRightButton.setEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            // On failure the screen stays open with the controls disabled. The only ways out are
            // cancel or the up arrow.
            Toast.makeText(GridActivity.this, "Failed to load the photo", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Set once in onCreate from the launching intent's data and reused by sliceImage. If the
     * intent carries no data, this is null and is passed to both load and slice as it is.
     */
    private Uri sourceUri = null;

    /**
     * The layout must already be inflated, because this looks up R.id.my_toolbar. The up arrow
     * enabled here is handled by onSupportNavigateUp.
     */
    private void setupToolbar(String title) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only forwards to super, so no view or grid state is rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setupToolbar and every findViewById call that follows.
        setContentView(R.layout.activity_grid);
        Analytics.logScreen("Grid", this);

        // set toolbar
        setupToolbar("Grid Maker");

        // read the layout
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        grid3x1Button = (Button) findViewById(R.id.button3x1);
        grid3x2Button = (Button) findViewById(R.id.button3x2);
        grid3x3Button = (Button) findViewById(R.id.button3x3);
        grid3x4Button = (Button) findViewById(R.id.button3x4);
        grid3x5Button = (Button) findViewById(R.id.button3x5);
        grid3x6Button = (Button) findViewById(R.id.button3x6);
        grid3x7Button = (Button) findViewById(R.id.button3x7);
        grid3x8Button = (Button) findViewById(R.id.button3x8);
        grid3x9Button = (Button) findViewById(R.id.button3x9);
        grid3x10Button = (Button) findViewById(R.id.button3x10);
        grid2x1Button = (Button) findViewById(R.id.button2x1);
        grid2x2Button = (Button) findViewById(R.id.button2x2);
        grid2x3Button = (Button) findViewById(R.id.button2x3);

        // get the selected image
        doneButton = (ImageButton) findViewById(R.id.buttonDone);
        sourceUri = getIntent().getData();
        // Loading starts before the buttons are wired up. Its result comes back through
        // loadCallback, which later enables done and rotate.
        cropImageView.load(sourceUri).execute(loadCallback);
        // The default is 3 columns by 3 rows. The view grid, SliceState and the highlighted 3x3
        // button are all set here so they agree before any tap. The third argument is 350 for
        // every size.
        cropImageView.setGrid(3, 3, 350);
        SliceState.columns = 3;
        SliceState.rows = 3;

        grid3x3Button.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
        grid3x3Button.setTextColor(getResources().getColor(R.color.white));

        // slice image
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliceImage();
            }
        });

        // Stays disabled until loadCallback.onSuccess, so sliceImage cannot run before the photo
        // has loaded.
        doneButton.setEnabled(false);

        // select sizes
        grid3x1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every size listener follows the same three steps. It redraws the grid, records
                // columns and rows in SliceState, then resets all styles and highlights itself.
                // The view and SliceState are updated together so both hold the same size.
                cropImageView.setGrid(3, 1, 350);
                SliceState.columns = 3;
                SliceState.rows = 1;

                resetButtonStyles();
                // v is the clicked button itself, so the background set here and the text colour
                // set on the next line land on the same view.
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x1Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three columns by two rows, giving six tiles.
                cropImageView.setGrid(3, 2, 350);
                SliceState.columns = 3;
                SliceState.rows = 2;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x2Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setGrid(3, 3, 350);
                SliceState.columns = 3;
                SliceState.rows = 3;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x3Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setGrid(3, 4, 350);
                SliceState.columns = 3;
                SliceState.rows = 4;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x4Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three columns by five rows. Choosing this wipes the previous highlight through
                // resetButtonStyles.
                cropImageView.setGrid(3, 5, 350);
                SliceState.columns = 3;
                SliceState.rows = 5;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x5Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setGrid(3, 6, 350);
                SliceState.columns = 3;
                SliceState.rows = 6;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x6Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setGrid(3, 7, 350);
                SliceState.columns = 3;
                SliceState.rows = 7;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x7Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setGrid(3, 8, 350);
                SliceState.columns = 3;
                SliceState.rows = 8;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x8Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setGrid(3, 9, 350);
                SliceState.columns = 3;
                SliceState.rows = 9;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x9Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid3x10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The largest grid offered is three columns by ten rows, giving thirty tiles.
                cropImageView.setGrid(3, 10, 350);
                SliceState.columns = 3;
                SliceState.rows = 10;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid3x10Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid2x1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-column sizes start here: two columns by one row, giving two tiles.
                cropImageView.setGrid(2, 1, 350);
                SliceState.columns = 2;
                SliceState.rows = 1;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid2x1Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid2x2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setGrid(2, 2, 350);
                SliceState.columns = 2;
                SliceState.rows = 2;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid2x2Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        grid2x3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two columns by three rows, giving six tiles.
                cropImageView.setGrid(2, 3, 350);
                SliceState.columns = 2;
                SliceState.rows = 3;

                resetButtonStyles();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                grid2x3Button.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // rotate left
        rotateLeftButton = (ImageButton) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotate-left passes the negative quarter turn, and rotate-right below passes the
                // positive one.
                cropImageView.rotateImage(CropImageView.Rotation.ROTATE_M90D);
            }
        });

        // Disabled until the photo has loaded, like the done button.
        rotateLeftButton.setEnabled(false);

        // rotate right
        rotateRightButton = (ImageButton) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(CropImageView.Rotation.ROTATE_90D);
            }
        });

        rotateRightButton.setEnabled(false);

        // go back
        ImageButton cancelBtn = (ImageButton) findViewById(R.id.buttonCropCancel);
        // Cancel only finishes the activity. Any grid already stored in SliceState stays as it
        // was.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For an ad-free app the whole ad frame is hidden. Otherwise a request starts, and the
        // template view is shown only once an ad arrives.
        if (!AdConfig.getInstance(GridActivity.this).isAdFree()) {
            loadNativeAd();
        } else {
            findViewById(R.id.frmAdContainer).setVisibility(View.GONE);
        }
    }

    private void loadNativeAd() {
        // The view is looked up before the request is sent, because the load listener uses the
        // nativeAdView field.
        nativeAdView = findViewById(R.id.native_ad_container);
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_banner_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Ad-free status is checked again when the ad arrives. An ad that loads
                        // after the app has become ad-free is therefore never shown.
                        if (!AdConfig.getInstance(GridActivity.this).isAdFree()) {
                            com.beldetra.ninecut.nativetemplates.NativeTemplateStyle namstyle = new com.beldetra.ninecut.nativetemplates.NativeTemplateStyle.Builder()
                                    .build();
                            nativeAdView.setStyles(namstyle);
                            nativeAdView.setNativeAd(unifiedNativeAd);
                            nativeAdView.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();

        // Asks the Facebook mediation adapter for the native banner format, using an extras bundle
        // attached to this request.
        com.google.ads.mediation.facebook.FacebookExtras extras = new com.google.ads.mediation.facebook.FacebookExtras();
        extras.setNativeBanner(true);
        Bundle Data = extras.build();
        adLoader.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, Data).build());
    }
}
