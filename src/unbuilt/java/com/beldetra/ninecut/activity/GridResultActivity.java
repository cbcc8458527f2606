/*
 * Shows the photo slices listed in SliceState.uris in a grid with SliceState.columns columns, and
 * lets the user share one slice at a time or save all of them. Tapping a slice records its
 * position and opens a share chooser for that slice's URI. onResume later hands the recorded
 * positions to the adapter. The save button asks for confirmation, then runs SaveImagesTask, which
 * reads every URI into a bitmap and writes it as a JPEG through ImageUtils. A native ad fills the
 * bottom frame unless AdConfig reports ad-free, in which case the frame is hidden.
 */
package com.beldetra.ninecut.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lib.grid.core.adapter.PhotoGridAdapter;
import lib.grid.core.util.AdConfig;
import lib.grid.core.util.Analytics;
import lib.grid.core.util.ImageUtils;
import lib.grid.core.util.Initializer;
import lib.grid.core.util.SliceState;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.beldetra.ninecut.nativetemplates.TemplateStyle;
import com.beldetra.ninecut.nativetemplates.TemplateView;
import com.beldetra.ninecutforinstagram.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class GridResultActivity extends AppCompatActivity {
    private PhotoGridAdapter adapter;
    /**
     * Positions of tapped slices in tap order; a slice tapped twice is added twice. The field is
     * initialised here so the list exists before onCreate builds the adapter and before onResume
     * passes it on.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    //ads
    TemplateView adView;

    /**
     * Installs the layout's toolbar as the action bar and turns on the up arrow, which is handled
     * by onSupportNavigateUp; when no action bar comes back, the title and arrow are simply not
     * set.
     */
    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Builds a loader for the native banner unit and fills and reveals the template view only when
     * an ad actually arrives. The ad-free flag is read again inside the callback because loading
     * finishes asynchronously and the flag may have changed after the request was sent.
     */
    private void loadNativeAd(){
        adView = (TemplateView) findViewById(R.id.native_ad_container);
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_banner_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if(!AdConfig.getInstance(GridResultActivity.this).isAdFree()){
                            TemplateStyle styles = new TemplateStyle.Builder().build();
                            adView.setStyles(styles);
                            adView.setNativeAd(unifiedNativeAd);
                            adView.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();

        // Mediation extras ask the Facebook network for its native banner format; they are
        // attached to the request keyed by the adapter class.
        FacebookExtras fbBannerExtras = new FacebookExtras();
        fbBannerExtras.setNativeBanner(true);
        Bundle bundle = fbBannerExtras.build();

        AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, bundle);
        adLoader.loadAd(builder.build());
    }

    /**
     * Up navigation behaves like the back key, then still returns the superclass result.
     */
    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Initializer.start();

        setContentView(R.layout.activity_grid_result);
        setupToolbar("Your Grids");

        // SliceState.uris is static state that this activity only reads; when it is null there is
        // nothing to show or save, so the user is told and the activity closes before any view
        // touches the list.
        if (SliceState.uris == null) {
            Toast.makeText(this, "Failed to load your sliced photos, please try again", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        //track the grid size
        Analytics.trackScreen(SliceState.columns + "X" + SliceState.rows,GridResultActivity.this);

        // The adapter and the click handler both index SliceState.uris, so grid position N always
        // refers to slice N of that list.
        adapter = new PhotoGridAdapter(this, SliceState.uris);

        GridView mainGrid = (GridView) findViewById(R.id.grid_view);
        mainGrid.setAdapter(adapter);
        // Uses the column count stored with the slices, so each grid row holds one row of slices
        // as counted in SliceState.
        mainGrid.setNumColumns(SliceState.columns);
        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is recorded before the chooser opens, so when the user comes back
                // onResume already has it.
                selectedPositions.add(position);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra(Intent.EXTRA_STREAM, SliceState.uris.get(position));
                // Pins the send intent to a single package, so the chooser only lists activities
                // from that app.
                sendIntent.setPackage("com.instagram.android");
                startActivity(Intent.createChooser(sendIntent,"Post this slice"));
            }
        });
        //scroll the grid to the bottom
        mainGrid.smoothScrollToPosition(SliceState.uris.size() - 1);

        Button btnSave = (Button) findViewById(R.id.button_grid_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GridResultActivity.this);
                alertDialogBuilder.setMessage("Are you sure you want to save all the photos to the gallery?");
                alertDialogBuilder.setCancelable(true);
                // Only the positive button starts saving; a new SaveImagesTask is created on each
                // confirmation because an AsyncTask instance can be executed only once.
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new SaveImagesTask(GridResultActivity.this).execute();
                    }
                });
                alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        //load admob ad
        if(!AdConfig.getInstance(this).isAdFree()){
            loadNativeAd();
        }else{
            // When ads are off, the whole ad frame is hidden, not just the template view.
            findViewById(R.id.frmAdContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        ImageUtils.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against onCreate having returned early, before the adapter was created.
        if (adapter != null) {
            adapter.setSelectedPositions(selectedPositions);
        }
    }

    /**
     * Static, and it holds the context only through a WeakReference, so a running save does not
     * keep the activity from being collected. The progress dialog is created in onPreExecute and
     * dismissed in onPostExecute, both on the UI thread.
     */
    public static class SaveImagesTask extends AsyncTask<String, String, Boolean> {
        private WeakReference<Context> contextRef;
        private ProgressDialog progressDialog;

        public SaveImagesTask(Context ctx) {
            this.contextRef = new WeakReference<Context>(ctx);
        }

        /**
         * Walks SliceState.uris front to back while the position counts down, so with 9 slices the
         * first URI is saved with position 8 and the last with 0. Every image shares one timestamp
         * taken before the loop. An IOException ends the loop with false, and slices written
         * before it stay saved.
         */
        @Override
        protected Boolean doInBackground(String... args) {
            try {
                //timestamp used when saving the images
                long timeStamp = System.currentTimeMillis();
                //save the images
                ListIterator<Uri> listIterator = SliceState.uris.listIterator();
                int position = SliceState.uris.size() - 1;
                Uri uri;
                while(listIterator.hasNext()) {
                    // The context is re-checked before each slice, because the activity can be
                    // destroyed while the loop runs.
                    if (contextRef != null && contextRef.get() != null) {
                        uri = listIterator.next();
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(contextRef.get().getContentResolver(), uri);
                        ImageUtils.saveImage(contextRef.get(), Bitmap.CompressFormat.JPEG, bitmap, position, 0, timeStamp);
                        position--;
                    } else {
                        // the context is gone, stop instead of looping forever
                        return false;
                    }
                }
                return true;
            } catch(IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(contextRef == null || contextRef.get() == null) {
                return;
            }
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
            // With no live context the spinner is never created, which is why onPostExecute checks
            // progressDialog for null.
            if(contextRef == null || contextRef.get() == null) {
                return;
            }
            progressDialog = new ProgressDialog(contextRef.get());
            progressDialog.setMessage("Making Grids...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }
}
