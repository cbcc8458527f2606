/*
 * Shows the slices produced by the panorama screen and saves them to storage. onCreate reads the
 * slice URIs and column count from the static SliceState, and closes at once with a toast if no
 * slices are set. Otherwise it lays them out in a grid with SliceState.columns columns. The save
 * button runs SaveImagesTask, which decodes each slice in the background and writes it as JPEG
 * through ImageUtils. Back on the main thread, it reveals the layout holding the Instagram button
 * and reports the outcome.
 */
package com.beldetra.ninecut.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import gridmaker.app.core.adapter.PhotoGridAdapter;
import gridmaker.app.core.util.AdConfig;
import gridmaker.app.core.util.Analytics;
import gridmaker.app.core.util.ImageUtils;
import gridmaker.app.core.util.Initializer;
import gridmaker.app.core.util.SliceState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldetra.ninecutforinstagram.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ListIterator;

public class PanoramaResultActivity extends AppCompatActivity {

    /**
     * Hidden until a save attempt finishes, so the Instagram button is offered only after saving.
     */
    LinearLayout openInstaLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Initializer.init();
        setContentView(R.layout.activity_panorama_result);

        setupToolbar("Panorama Cutter");

        // With no slices there is nothing to show, so the screen closes after the toast.
        if (SliceState.slices == null) {
            Toast.makeText(this, "Failed to load your sliced photos, please try again", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // The column count is logged as a string.
            Analytics.logPanoramaColumns("" + SliceState.columns, this);

            //Set up the grid of sliced photos
            GridView gridView = (GridView) this.findViewById(R.id.pano_grid_view);
            gridView.setAdapter(new PhotoGridAdapter(this, SliceState.slices));
            // Setting the grid's column count to SliceState.columns makes the cells follow the
            // column layout chosen on the panorama screen.
            gridView.setNumColumns(SliceState.columns);

            //open insta button
            Button btn = (Button) findViewById(R.id.button_open_insta);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager pm = getPackageManager();
                    // Returns null when the package is not installed or has no launch activity,
                    // which leads to the toast branch.
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.instagram.android");
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }else{
                        Toast.makeText(PanoramaResultActivity.this, "Instagram is not installed on this device.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            openInstaLayout = (LinearLayout) findViewById(R.id.open_insta_layout);
            openInstaLayout.setVisibility(View.GONE);

            //Save
            Button btnSave = (Button) findViewById(R.id.button_pano_save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task is built on each tap, because an AsyncTask instance can run only
                    // once.
                    new SaveImagesTask(PanoramaResultActivity.this).execute();
                }
            });

            //AdMob
            if (AdConfig.getInstance(this).isAdFree()) {
                (findViewById(R.id.frmAdContainer)).setVisibility(View.GONE);
            } else {
                AdView mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }
    }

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

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public class SaveImagesTask extends AsyncTask<String, String, Boolean> {

        /**
         * Held weakly so a running save does not keep a closed activity alive; each step checks it
         * before use.
         */
        private WeakReference<Context> contextRef;
        private ProgressDialog progressDialog;

        public SaveImagesTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {
            try {
                // A single timestamp is passed to saveBitmap for every slice in the batch,
                // together with the running index i.
                long time = System.currentTimeMillis();
                int i = 0;
                for (ListIterator<Uri> iterator = SliceState.slices.listIterator(); iterator.hasNext(); i++) {
                    // Stops with failure if the context has been collected mid-loop; slices
                    // already written stay on disk.
                    if (contextRef == null || contextRef.get() == null) {
                        return false;
                    }
                    Uri uri = iterator.next();
                    Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(contextRef.get().getContentResolver(), uri);
                    ImageUtils.saveBitmap(contextRef.get(), Bitmap.CompressFormat.JPEG, imageBitmap, i, 1, time);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Skips all UI work when the activity is gone or destroyed, so no toast or view update
            // targets a dead screen.
            if (contextRef == null || contextRef.get() == null
                    || (contextRef.get() instanceof Activity && ((Activity) contextRef.get()).isDestroyed())) {
                return;
            }
            // Revealed whether or not the save succeeded.
            openInstaLayout.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result) {
                Toast.makeText(contextRef.get(), "Photos saved successfully.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(contextRef.get(), "Failed to save photos.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If the context is already gone, no dialog is created; the null check in
            // onPostExecute covers that case.
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            progressDialog = new ProgressDialog(contextRef.get());
            progressDialog.setMessage("Slicing Panorama...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }
}
