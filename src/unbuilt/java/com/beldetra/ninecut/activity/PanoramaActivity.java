/*
 * Lets the user frame a loaded photo as a single row of 1 to 10 columns and cut it into slices.
 * onCreate loads the image from the launching Intent's data URI into the crop view and starts with
 * 3 columns selected. The done and rotate buttons stay disabled until loadCallback reports a
 * successful load. Each grid button sets the crop frame ratio and writes the matching column and
 * row counts into the static SliceState. Done shows a blocking progress dialog and crops;
 * sliceCallback stores the slice URIs in SliceState and opens PanoramaResultActivity, which reads
 * both the slices and the column count from there.
 */
package com.beldetra.ninecut.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import gridmaker.app.core.util.AdConfig;
import gridmaker.app.core.util.Analytics;
import gridmaker.app.core.util.SliceState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldetra.ninecut.simplecropview.CropImageView;
import com.beldetra.ninecut.simplecropview.callback.LoadCallback;
import com.beldetra.ninecut.simplecropview.callback.SliceCallback;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;

public class PanoramaActivity extends AppCompatActivity {

    private AdView adView;
    private CropImageView cropView;

    /**
     * Button N selects an N-column, one-row panorama; only the tapped button is highlighted,
     * because each handler clears all ten first.
     */
    private Button gridButton1;
    private Button gridButton2;
    private Button gridButton3;
    private Button gridButton4;
    private Button gridButton5;
    private Button gridButton6;
    private Button gridButton7;
    private Button gridButton8;
    private Button gridButton9;
    private Button gridButton10;

    private ImageButton doneButton;
    private ImageButton cancelButton;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;

    /**
     * Source image from the launching Intent, used both to load the crop view and as the argument
     * to crop.
     */
    private Uri photoUri;

    /**
     * Created anew on each done tap and cancelled by both sliceCallback methods.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorma);

        Analytics.logScreen("Panorama", this);

        setupToolbar("Make Panorama");

        cropView = (CropImageView) findViewById(R.id.panoImageView);

        gridButton1 = (Button) findViewById(R.id.button1);
        gridButton2 = (Button) findViewById(R.id.button2);
        gridButton3 = (Button) findViewById(R.id.button3);
        gridButton4 = (Button) findViewById(R.id.button4);
        gridButton5 = (Button) findViewById(R.id.button5);
        gridButton6 = (Button) findViewById(R.id.button6);
        gridButton7 = (Button) findViewById(R.id.button7);
        gridButton8 = (Button) findViewById(R.id.button8);
        gridButton9 = (Button) findViewById(R.id.button9);
        gridButton10 = (Button) findViewById(R.id.button10);

        doneButton = findViewById(R.id.buttonPanoDone);
        cancelButton = findViewById(R.id.buttonPanoCancel);
        rotateLeftButton = findViewById(R.id.buttonPanoRotateLeft);
        rotateRightButton = findViewById(R.id.buttonPanoRotateRight);

        Intent intent = getIntent();
        photoUri = intent.getData();
        // Loading is asynchronous; loadCallback enables done and rotate only after the image is in
        // place, so done cannot be tapped on an empty view.
        cropView.load(photoUri).execute(loadCallback);

        // Default selection is a 3:1 frame with columns 3 and rows 1, matching the highlighted
        // third button. The ratio and SliceState must change together, since the result screen
        // lays out its grid with SliceState.columns.
        cropView.setCustomRatio(3, 1, 350);
        SliceState.columns = 3;
        SliceState.rows = 1;
        gridButton3.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
        gridButton3.setTextColor(getResources().getColor(R.color.colorPrimary));

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slicePhoto();
            }
        });
        // Stays disabled if loading fails, because only onLoaded enables it.
        doneButton.setEnabled(false);

        gridButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every grid handler follows the same order: set the frame to N:1, record N
                // columns and 1 row, reset all buttons, then highlight this one. Highlighting
                // before the reset would leave no button selected.
                cropView.setCustomRatio(1, 1, 350);
                SliceState.columns = 1;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton1.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(2, 1, 350);
                SliceState.columns = 2;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(3, 1, 350);
                SliceState.columns = 3;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton3.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(4, 1, 350);
                SliceState.columns = 4;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton4.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(5, 1, 350);
                SliceState.columns = 5;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton5.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(6, 1, 350);
                SliceState.columns = 6;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton6.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(7, 1, 350);
                SliceState.columns = 7;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton7.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(8, 1, 350);
                SliceState.columns = 8;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton8.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.setCustomRatio(9, 1, 350);
                SliceState.columns = 9;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton9.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        gridButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 10 columns gives a frame ten times as wide as it is tall.
                cropView.setCustomRatio(10, 1, 350);
                SliceState.columns = 10;
                SliceState.rows = 1;
                resetGridButtons();
                v.setBackground(getResources().getDrawable(R.drawable.button_shape_selected));
                gridButton10.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation goes through the crop view and is disabled until the image has loaded.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            }
        });
        rotateLeftButton.setEnabled(false);

        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
        rotateRightButton.setEnabled(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without cropping; SliceState keeps whatever column count was
                // last chosen.
                finish();
            }
        });

        //AdMob
        if (AdConfig.getInstance(this).isAdFree()) {
            (findViewById(R.id.frmAdContainer)).setVisibility(View.GONE);
        } else {
            // Ads load only when AdConfig says the user is not ad-free; otherwise the container is
            // hidden and adView stays null.
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void slicePhoto() {
        // The dialog is not cancelable, so the user cannot dismiss it by hand; it closes only when
        // a sliceCallback method cancels it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Making the pano...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Crops the current frame of the image at photoUri and delivers the resulting slice URIs
        // to sliceCallback.
        cropView.crop(photoUri).execute(sliceCallback);
    }

    /**
     * Both outcomes cancel the dialog first. A null list is treated as a failure and shows the
     * same message as onError.
     */
    private final SliceCallback sliceCallback = new SliceCallback() {
        @Override
        public void onSuccess(ArrayList<Uri> sliceList) {
            // The list is handed over through SliceState rather than the Intent, and it is stored
            // even when null. A null value there makes PanoramaResultActivity finish right away.
            SliceState.slices = sliceList;
            progressDialog.cancel();
            if (SliceState.slices != null) {
                startActivity(new Intent(PanoramaActivity.this, PanoramaResultActivity.class));
            } else {
                Toast.makeText(PanoramaActivity.this, "Failed to slice your photo, please try again.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            progressDialog.cancel();
            Toast.makeText(PanoramaActivity.this, "Failed to slice your photo, please try again.", Toast.LENGTH_LONG).show();
        }
    };

    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onLoaded() {
            // Unlocks the actions that need a loaded image. On error they stay disabled and only a
            // toast appears.
            doneButton.setEnabled(true);
            rotateLeftButton.setEnabled(true);
            rotateRightButton.setEnabled(true);
        }
        @Override
        public void onError(Throwable e) {
            Toast.makeText(PanoramaActivity.this, "Failed to load the photo", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Installs the layout's toolbar as the action bar, sets its title and shows the up arrow,
     * which onSupportNavigateUp handles.
     */
    private void setupToolbar(String title) {
        Toolbar mToolbarEnhance = (Toolbar) findViewById(R.id.my_toolbar);

        setSupportActionBar(mToolbarEnhance);
        ActionBar enhanceActionBar = getSupportActionBar();
        if (enhanceActionBar != null) {
            enhanceActionBar.setTitle(title);
            enhanceActionBar.setDisplayHomeAsUpEnabled(true);
            enhanceActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Returns all ten buttons to the unselected shape with black text; callers then highlight the
     * chosen one.
     */
    private void resetGridButtons() {
        gridButton1.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton2.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton3.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton4.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton5.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton6.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton7.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton8.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton9.setBackground(getResources().getDrawable(R.drawable.button_shape));
        gridButton10.setBackground(getResources().getDrawable(R.drawable.button_shape));

        gridButton1.setTextColor(getResources().getColor(R.color.black));
        gridButton2.setTextColor(getResources().getColor(R.color.black));
        gridButton3.setTextColor(getResources().getColor(R.color.black));
        gridButton4.setTextColor(getResources().getColor(R.color.black));
        gridButton5.setTextColor(getResources().getColor(R.color.black));
        gridButton6.setTextColor(getResources().getColor(R.color.black));
        gridButton7.setTextColor(getResources().getColor(R.color.black));
        gridButton8.setTextColor(getResources().getColor(R.color.black));
        gridButton9.setTextColor(getResources().getColor(R.color.black));
        gridButton10.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen, just as cancel does.
        finish();
        return super.onSupportNavigateUp();
    }
}
