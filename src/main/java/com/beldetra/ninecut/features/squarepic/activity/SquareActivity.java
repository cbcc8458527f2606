/*
 * Lets the user put one picture on a square canvas and fill the space around it with either a
 * blurred copy of the picture or a chosen flat colour. onCreate loads the picture from the
 * intent's path, turns it upright and shows a square with a blurred background. The colour and
 * blur dialogs rebuild the square from sourceBitmap with new settings, and every square shown is
 * made by createSquaredBitmap. A crop round trip comes back through cropLauncher and the public
 * accessors, after which applyBitmapPreview replaces sourceBitmap. The done button saves
 * squaredBitmap and opens the result screen.
 */
package com.beldetra.ninecut.features.squarepic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.core.math.MathUtils;
import com.skydoves.colorpickerview.ColorPickerView;
import lib.core.app.util.BlurHelper;
import me.ImageSaver;
import me.ImageUtils;
import rd.AppPreferences;
import vd.Analytics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldetra.ninecut.core.ui.common.activity.CropActivity;
import com.beldetra.ninecutforinstagram.R;

import java.io.IOException;

public class SquareActivity extends AppCompatActivity {
    /**
     * Built once in onCreate from the intent's path, and used only for the first load and the
     * orientation lookup.
     */
    private Uri sourceUri;

    /**
     * The picture being squared; every rebuild in the colour and blur dialogs reads it, and
     * applyBitmapPreview replaces it after a crop.
     */
    private Bitmap sourceBitmap;
    /**
     * Latest result of createSquaredBitmap: what the image view shows and what the done button
     * saves.
     */
    private Bitmap squaredBitmap;
    private ImageView squareImageView;

    private Button colorButton;
    private Button blurButton;

    private ImageButton cancelButton;
    private ImageButton doneButton;

    /**
     * Blur radius for the blurred background; it starts at 25, the top of the clamp range, and the
     * blur dialog's seek bar changes it live within 0 to 25.
     */
    private int blurIntensity = 25;

    /** The picture as loaded; crops are cut from it. */
    private Bitmap bgBitmap;
    /**
     * Set from outside through setCroppedBitmap; once it is non-null it takes priority over the
     * argument of applyBitmapPreview.
     */
    private Bitmap croppedBitmap;
    /**
     * Written only when a crop result arrives and read through getCurrentSelector; it is null
     * until then.
     */
    private String currentSelector;
    /**
     * Coroutine scope on the IO dispatcher, not tied to the activity lifecycle, handed out through
     * getIoScope.
     */
    private final CoroutineScope ioScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /** A crop comes back with its file and its rectangle, which BitmapLoadTask cuts and shows. */
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The launcher is registered in a field initializer, so it exists before the
                // activity starts, as registerForActivityResult requires. A cancelled crop, or one
                // with no data, leaves the current square as it is.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    currentSelector = "request_image_type_crop_from_square";
                    BitmapLoadTask task = new BitmapLoadTask(this, result.getData().getStringExtra("path"), result);
                    // The task runs on the lifecycle scope, so it is cancelled when the activity
                    // is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) -> task.run(continuation));
                }
            });

    /**
     * Builds a square whose side is the source's longer edge, capped at 1500 pixels by scaling,
     * and centres the source in it. The rest is filled with a blur of the source or a flat colour.
     * A color of 999 selects the blur; any other value is painted as a colour, and the radius is
     * then unused.
     */
    private Bitmap createSquaredBitmap(final Bitmap srcBitmap, int color, int radius) {
        // The radius is clamped to 1..25, so the colour path's radius of 0 and a seek bar value of 0
        // become 1.
        radius = MathUtils.clamp(radius, 1, 25);
        Log.e("createSquaredBitmap", color + " " + radius);
        Bitmap dstBitmap = null;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        //Max height/width for static image
        int maxHeight = 1500;
        int maxWidth = 1500;

        //Condition1 : Static image width is larger than height
        if (srcBitmap.getWidth() > srcBitmap.getHeight()) {
            Log.e("createSquaredBitmap", "Condition 1" + " " + srcBitmap.getWidth() + " " + srcBitmap.getHeight());
            Bitmap sourceBitmapResized = null;
            //Static images with widths above maxWidth are scaled down
            if (srcBitmap.getWidth() > maxWidth) {
                sourceBitmapResized = ImageUtils.scaleToWidth(srcBitmap, maxWidth);
            } else
                sourceBitmapResized = srcBitmap;

            // Landscape: the side is the width, so the picture spans the full width and is centred
            // vertically. A 1200x800 source gives a side of 1200, with the picture drawn at (0,
            // 200).
            int squareSide = sourceBitmapResized.getWidth();

            dstBitmap = Bitmap.createBitmap(squareSide, squareSide, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(dstBitmap);
            if (color == 999) {
                //Creating another squared image from the original for use as the background cover
                BlurHelper helper = BlurHelper.with(this);
                helper.setRadius(radius);
                // The blur is made from the picture at its own size and then stretched to side by
                // side, so the blurred copy fills the whole square, including the bands beside the
                // picture.
                Bitmap backBitmap = ImageUtils.resize(helper.blur(sourceBitmapResized), squareSide, squareSide);
                canvas1.drawBitmap(backBitmap, 0, 0, null);
            } else {
                //Painting the background
                canvas1.drawColor(color);
            }
            // Integer halving centres the picture. An odd difference, such as 201, gives an offset
            // of 100 and puts the extra pixel at the bottom or right.
            canvas1.drawBitmap(sourceBitmapResized, (squareSide - sourceBitmapResized.getWidth()) / 2, (squareSide - sourceBitmapResized.getHeight()) / 2, null);
            return dstBitmap;

        }

        //Condition2 : Static image height is larger than width
        else if (srcBitmap.getWidth() < srcBitmap.getHeight()) {
            Log.e("createSquaredBitmap", "Condition 2" + " " + srcBitmap.getWidth() + " " + srcBitmap.getHeight());

            Bitmap sourceBitmapResized = null;
            //Static images with heights above maxHeight are scaled down
            if (srcBitmap.getHeight() > maxHeight) {
                sourceBitmapResized = ImageUtils.scaleToHeight(srcBitmap, maxHeight);
            } else
                sourceBitmapResized = srcBitmap;

            // Portrait: the side is the height. A 600x900 source gives a 900 square with the
            // picture drawn at (150, 0).
            int squareSide = sourceBitmapResized.getHeight();
            dstBitmap = Bitmap.createBitmap(squareSide, squareSide, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(dstBitmap);
            if (color == 999) {
                //Creating another squared image from the original for use as the background cover
                BlurHelper helper = BlurHelper.with(this);
                helper.setRadius(radius);
                Bitmap backBitmap = ImageUtils.resize(helper.blur(sourceBitmapResized), squareSide, squareSide);

                canvas1.drawBitmap(backBitmap, 0, 0, null);
            } else {
                //Painting the background
                canvas1.drawColor(color);
            }
            canvas1.drawBitmap(sourceBitmapResized, (squareSide - sourceBitmapResized.getWidth()) / 2, (squareSide - sourceBitmapResized.getHeight()) / 2, null);

            return dstBitmap;
        } else {
            //Condition3 : Static image width equals height
            Log.e("createSquaredBitmap", "Condition 3" + " " + srcBitmap.getWidth() + " " + srcBitmap.getHeight());

            // A square source above maxWidth is scaled down, so the output side is capped at 1500.
            Bitmap sourceBitmapResized = srcBitmap.getWidth() > maxWidth ? ImageUtils.scaleToWidth(srcBitmap, maxWidth) : srcBitmap;
            // Square source: both offsets below are 0, so the picture covers the whole canvas and
            // the background shows only through its transparent pixels.
            int squareSide = sourceBitmapResized.getWidth();
            dstBitmap = Bitmap.createBitmap(squareSide, squareSide, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(dstBitmap);
            if (color == 999) {
                //Creating another squared image from the original for use as the background cover
                BlurHelper helper = BlurHelper.with(this);
                helper.setRadius(radius);
                Bitmap backBitmap = ImageUtils.resize(helper.blur(sourceBitmapResized), squareSide, squareSide);

                canvas1.drawBitmap(backBitmap, 0, 0, null);
            } else {
                //Painting the background
                canvas1.drawColor(color);
            }
            canvas1.drawBitmap(sourceBitmapResized, (squareSide - sourceBitmapResized.getWidth()) / 2, (squareSide - sourceBitmapResized.getHeight()) / 2, null);
            return dstBitmap;
        }
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setTitle(title);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    /**
     * Saves the current square image to the gallery as a JPEG and hands its path to the result
     * screen. Each press saves a new picture.
     */
    private void launchResultActivity() {
        Intent intent = new Intent(this, SquareResultActivity.class);
        // String.valueOf turns whatever saveBitmap returns into text, so a null return would
        // arrive as the string "null".
        intent.putExtra("path", String.valueOf(ImageSaver.saveBitmap(this, Bitmap.CompressFormat.JPEG, squaredBitmap, "Square", System.currentTimeMillis())));
        intent.putExtra("type", "Square");
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen directly rather than going to a parent activity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);

        Analytics.INSTANCE.logScreen("Square", this);
        setupToolbar("Square Size Pic Editor");

        /*---Initializing the UI elements--*/
        // Pickers hand over a content URI, the crop screen a file path.
        String path = getIntent().getStringExtra("path");
        // A leading slash marks a file path, which becomes a file URI; anything else is parsed as
        // a URI string.
        sourceUri = path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path);
        squareImageView = findViewById(R.id.square_image_view);
        colorButton = findViewById(R.id.button_color);
        blurButton = findViewById(R.id.button_blur);
        cancelButton = findViewById(R.id.button_cancel_square);
        doneButton = findViewById(R.id.button_done_square);

        /*---Loading the image from the sourceUri and adjusting orientation if required---*/
        try {
            // Decodes the full picture through the content resolver, then turns it upright using
            // the orientation read from the same URI.
            sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceUri);
            int orientation = ImageUtils.getOrientation(this, sourceUri);
            Log.e("orientation", orientation + "");
            sourceBitmap = ImageUtils.rotate(sourceBitmap, orientation, true);
            // bgBitmap keeps this upright full picture and, unlike sourceBitmap, is not replaced
            // after a crop.
            bgBitmap = sourceBitmap;
        } catch (IOException e) {
            // If reading fails, sourceBitmap stays null, the null checks below skip building the
            // square, and the image view stays empty.
            e.printStackTrace();
        }

        /*---Creating squared bitmap with blurred background---*/
        if (sourceBitmap != null) {
            // The first view uses a blurred background at the default intensity of 25.
            squaredBitmap = createSquaredBitmap(sourceBitmap, 999, blurIntensity);
            squareImageView.setImageBitmap(squaredBitmap);
        }

        //Event for background color button
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorPickerView picker = new ColorPickerView.Builder(SquareActivity.this)
                        .setInitialColor(Color.WHITE).build();
                // The dialog gives its view no height of its own, so the wheel sits in a square frame.
                android.widget.FrameLayout wheel = new android.widget.FrameLayout(SquareActivity.this);
                // Converts 280 density-independent pixels to screen pixels; at a density of 2.0
                // this gives 560.
                int side = Math.round(280 * getResources().getDisplayMetrics().density);
                wheel.addView(picker, new android.widget.FrameLayout.LayoutParams(side, side, android.view.Gravity.CENTER));
                new AlertDialog.Builder(SquareActivity.this)
                        .setTitle("Choose color")
                        .setView(wheel)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int selectedColor = picker.getColor();
                                if (sourceBitmap != null) {
                                    // The colour path ignores the radius, so the 0 passed here has
                                    // no effect.
                                    squaredBitmap = createSquaredBitmap(sourceBitmap, selectedColor, 0);
                                    squareImageView.setImageBitmap(squaredBitmap);
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });


        //Event for blur button
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SquareActivity.this);

                final SeekBar seekBar = new SeekBar(SquareActivity.this);

                // The seek bar runs from 0 to 25, matching the top of the clamp in
                // createSquaredBitmap; a value of 0 ends up as radius 1.
                seekBar.setMax(25);
                seekBar.setProgress(SquareActivity.this.blurIntensity);

                builder.setTitle("Blur");
                builder.setMessage("Set Blur Intensity");
                builder.setView(seekBar);

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Each move writes blurIntensity at once, so a value dragged and then left
                        // without pressing OK still applies to the next blur rebuild or crop
                        // preview.
                        SquareActivity.this.blurIntensity = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (sourceBitmap != null) {
                            // Rebuilding with 999 replaces any colour background chosen earlier
                            // with the blur.
                            squaredBitmap = createSquaredBitmap(sourceBitmap, 999, SquareActivity.this.blurIntensity);
                            squareImageView.setImageBitmap(squaredBitmap);
                        }
                        dialogInterface.dismiss();
                    }
                });

                builder.create();
                builder.show();
            }
        });

        /*---Event for the crop button: the crop screen cuts the square's picture from the loaded one---*/
        findViewById(R.id.button_crop_square).setOnClickListener(v -> cropLauncher.launch(new Intent(this, CropActivity.class)
                .putExtra("path", getIntent().getStringExtra("path"))
                .putExtra("type", "request_image_type_crop_from_square")));

        /*---Event for cancel button---*/
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*---Event for the done button---*/
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every press saves again and opens the result screen, whatever the square
                // currently shows.
                launchResultActivity();
            }
        });

        //Setting up ads
        if (!AppPreferences.Companion.getInstance(this).isPremium()) {
            // Banner ads load only for non-premium users; for premium users the ad container is
            // hidden instead.
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            findViewById(R.id.frmAdContainer).setVisibility(View.GONE);
        }

    }


    public String getCurrentSelector() {
        return currentSelector;
    }

    public CoroutineScope getIoScope() {
        return ioScope;
    }

    /**
     * Returns the upright full picture loaded in onCreate, or null if loading failed.
     */
    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    /**
     * Stores a bitmap that applyBitmapPreview then prefers over its own argument; passing null
     * makes the argument count again.
     */
    public void setCroppedBitmap(Bitmap bitmap) {
        croppedBitmap = bitmap;
    }

    /**
     * Squares the cropped picture, or else [bitmap], over the blurred background and shows it; it
     * may be called off the main thread.
     */
    public void applyBitmapPreview(Bitmap bitmap) {
        // A non-null croppedBitmap wins over the argument; if both are null, nothing changes.
        Bitmap picture = croppedBitmap != null ? croppedBitmap : bitmap;
        if (picture == null) return;
        // Field and view updates are posted to the main thread, and sourceBitmap is replaced
        // there. Later colour and blur changes then work on this picture, not on the one loaded in
        // onCreate.
        runOnUiThread(() -> {
            sourceBitmap = picture;
            squaredBitmap = createSquaredBitmap(sourceBitmap, 999, blurIntensity);
            squareImageView.setImageBitmap(squaredBitmap);
        });
    }
}
