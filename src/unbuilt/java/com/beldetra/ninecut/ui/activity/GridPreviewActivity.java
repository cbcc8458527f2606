/*
 * Shows a preview of the shared grid bitmap held in Common, with white divider lines drawn over
 * it, then closes with a result code. onCreate inflates the binding, sets up the banner container,
 * sets the bitmap and draws the lines from Common's x and y counts. Confirm returns -1
 * (RESULT_OK), while cancel, back and the toolbar home button return 0 (RESULT_CANCELED), and all
 * four go through finishWithResult. An Instagram button gets a click listener only when remote
 * config supplies an "instagram" object.
 */
package com.beldetra.ninecut.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.karumi.dexter.R;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import databinding.GridPreviewBinding;
import ads.AdHelper;
import grid.Common;
import remoteconfig.RemoteConfig;
import base.BaseActivity;
import utils.AdConfig;
import utils.AdsInitializer;
import utils.IntentUtils;

public final class GridPreviewActivity extends BaseActivity {

   /**
    * Assigned in onCreate, so getBinder returns null until then; setupAdContainer and
    * drawGridLines rely on it being set first.
    */
   public GridPreviewBinding binder;
   /**
    * Set true on the first layout pass so that the banner is requested at most once per activity
    * instance.
    */
   private boolean adShown;

   public final GridPreviewBinding getBinder() {
      return this.binder;
   }

   public final void setBinder(GridPreviewBinding binding) {
      this.binder = binding;
   }

   private final void setupAdContainer() {
       Context ctx = GridPreviewActivity.this;
       AdConfig config = AdConfig.Companion.getFromContext(ctx);

       // A missing config is handled the same way as a disabled one.
       if (config == null || config.isDisabled()) {
           // Ads disabled: hide the banner container
           getBinder().linAdContainer.setVisibility(View.GONE);

       } else {
           getBinder().linAdContainer.setVisibility(View.VISIBLE);
           // Show the banner once, after the container has been laid out
           getBinder().linAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
               if (!this.adShown) {
                   this.adShown = true;

                   AdHelper.Companion
                           .showBannerAd(GridPreviewActivity.this, GridPreviewActivity.this.getBinder().linAdContainer, (View.OnClickListener) null);
               }
           });
       }
   }

   private final void finishWithResult(int resultCode) {
      // The result is set before closeActivity runs, so it is already in place when the activity
      // closes.
      setResult(resultCode);
      closeActivity();
   }

   @Override
   public void onBackPressed() {
      this.finishWithResult(0);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      GridPreviewBinding binding = GridPreviewBinding.inflate(this.getLayoutInflater());
      this.setBinder(binding);
      this.setContentView(this.getBinder().getRoot());

      // Must come after setContentView, since it reads the binding.
      this.setupAdContainer();

      AppCompatImageView previewImage = binding.previewImage;
      Common.Companion common = Common.Companion;
      previewImage.setImageBitmap(common.getMGridBitmap$app_globalRelease());

      String message = "GRIDPREVIEW >>> bitmap : " + common.getMGridBitmap$app_globalRelease();
      Logger.Companion.log(message);
      this.drawGridLines();
      final GridPreviewActivity thisActivity = GridPreviewActivity.this;

      // Cancel button
      getBinder().cancelButton.setOnClickListener(v -> cancelAndClose(thisActivity, v));

      JSONObject instagramJsonObj = RemoteConfig.getInstance().getJsonObject("instagram");
      if (instagramJsonObj != null) {
         String jsonText = instagramJsonObj.toString();
         // If this check fails, the button keeps no click listener and taps on it do nothing.
         if (jsonText.length() > 0) {
            getBinder().instagramButton.setOnClickListener(v -> openInstagramLink(thisActivity, instagramJsonObj, v));
         }
      }

      // Confirm button
      getBinder().confirmButton.setOnClickListener(v -> confirmAndClose(thisActivity, v));
   }

   private static final void cancelAndClose(GridPreviewActivity this$0, View it) {
      this$0.finishWithResult(0);
   }

   private static final void confirmAndClose(GridPreviewActivity this$0, View it) {
      this$0.finishWithResult(-1);
   }

   private static final void openInstagramLink(GridPreviewActivity this$0, JSONObject instagramJsonObj, View it) {

      try {
         GridPreviewActivity it2 = this$0;
         // getString throws JSONException when "link" is absent; it is rethrown unchecked, so it
         // leaves the click handler as is.
         String link = instagramJsonObj.getString("link");
         IntentUtils.openLink(it2, link);
      } catch (JSONException e) {
         throw sneakyThrow((Throwable) e);
      }
   }

   private final void drawGridLines() {
      // Calculate cell size based on current screen width
      int cellSize = AdsInitializer.screenWidth / 3;

      Logger.Companion.log(
              "GRIDPREVIEW >>> " + " Common x : " + Common.Companion.getX$app_globalRelease() +
                      " , y : " + Common.Companion.getY$app_globalRelease()
      );

      // --- Vertical lines (columns) ---
      int numberOfSections = Common.Companion.getX$app_globalRelease();

      // Starting at 1 skips the left edge, so x columns give x-1 interior lines; with x = 3 and a
      // 360 cell, lines sit at 360 and 720, and x of 0 or 1 draws none.
      for (int i = 1; i < numberOfSections; i++) {
         ImageView lineView = new ImageView(this);
         lineView.setBackgroundColor(Color.WHITE);
         // Each line is 2 pixels wide and spans the full container height.
         FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(2, FrameLayout.LayoutParams.MATCH_PARENT);
         int leftMargin = cellSize * i;  // vertical lines offset horizontally
         lineParams.leftMargin = leftMargin;
         getBinder().gridContainer.addView(lineView, lineParams);
      }

      // --- Horizontal lines (rows) ---
      int numberOfRows = Common.Companion.getY$app_globalRelease();

      // Rows follow the same rule: y = 2 gives one horizontal line at topMargin equal to cellSize.
      for (int i = 1; i < numberOfRows; i++) {
         ImageView lineView = new ImageView(this);
         lineView.setBackgroundColor(Color.WHITE);
         FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2);
         int topMargin = cellSize * i;   // horizontal lines offset vertically
         lineParams.topMargin = topMargin;

         getBinder().gridContainer.addView(lineView, lineParams);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
        // This compares against the platform home id, android.R.id.home, used by the toolbar
        // up/home button.
        if (item.getItemId() == android.R.id.home) {
            // Home is handled like back and returns the cancel code.
            this.finishWithResult(0);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic erasure makes the cast unchecked, so the exception is thrown as is without
      // wrapping; the RuntimeException return type only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
