/*
 * Shows a finished square picture and lets the user share it or save it again. The picture's URI
 * comes from the launching intent's data and is kept in resultUri; the image view, the share
 * intent and the save handler all read it. Saving decodes the bitmap from that URI and writes it
 * as a JPEG while a spinner dialog is shown, and a toast reports the outcome. Banner ads load
 * unless the ad-free flag is set, and ImageUtils' cache is cleared when the screen is destroyed.
 */
package com.beldetra.ninecut.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lib.core.app.util.AdConfig;
import lib.core.app.util.Analytics;
import lib.core.app.util.Initializer;
import lib.core.app.util.ImageUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldetra.ninecutforinstagram.R;

import java.io.IOException;

public class SquareResultActivity extends AppCompatActivity {
    private Uri resultUri;
    private ImageView resultImageView;
    private Button saveButton, shareButton;

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // With no action bar, the title and up button are skipped rather than failing.
        if (ab != null) {
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and returns to whatever screen launched this one.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Initializer.initialize();

        setContentView(R.layout.activity_square_result);
        setupToolbar("Your Square Pic");

        Analytics.trackActivity(this);
        resultImageView = findViewById(R.id.square_result_image_view);
        saveButton = findViewById(R.id.button_square_save);
        shareButton = findViewById(R.id.button_square_share);

        // Taken from the intent's data; a null URI leaves the image view empty.
        resultUri = getIntent().getData();
        resultImageView.setImageURI(resultUri);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the URI is sent, as EXTRA_STREAM, and the receiving app reads the image
                // from it.
                share.putExtra(Intent.EXTRA_STREAM, resultUri);

                startActivity(Intent.createChooser(share, "Share your photo"));
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = new ProgressDialog(SquareResultActivity.this);
                progressDialog.setMessage("Making Square Pic...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.show();

                try {
                    // Decoding and saving run on the main thread inside the click handler, so the
                    // dialog is shown and dismissed within this one call.
                    ImageUtils.saveImage(SquareResultActivity.this, Bitmap.CompressFormat.JPEG, MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri), -1, 2, System.currentTimeMillis());
                    Toast.makeText(SquareResultActivity.this, "Photo saved successfully.", Toast.LENGTH_LONG).show();
                    // The dialog is dismissed only while it is showing and the activity is not
                    // finishing, so a window that is going away is left alone.
                    if (progressDialog.isShowing() && !isFinishing())
                        progressDialog.dismiss();
                } catch (IOException e) {
                    if (progressDialog.isShowing() && !isFinishing())
                        progressDialog.dismiss();
                    // Only IOException is caught here; the user sees the failure toast after the
                    // dialog is closed.
                    Toast.makeText(SquareResultActivity.this, "Could not save the photo", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        //Setting up ads
        if (!AdConfig.getInstance(this).isAdFree()) {
            // Ads load only when the ad-free flag is off; otherwise the ad container is set to
            // GONE and takes no space in the layout.
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            findViewById(R.id.frmAdContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The cache is cleared before the superclass teardown runs.
        ImageUtils.clearCache();
        super.onDestroy();
    }
}
