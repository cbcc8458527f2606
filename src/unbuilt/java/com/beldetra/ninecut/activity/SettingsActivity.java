/*
 * Wires a settings screen whose rows each start an action outside this screen: a mail chooser, a
 * text share, a rating dialog, a list of other apps, and several web pages. onCreate sets this
 * activity as the click listener of every row, and onClick tells the rows apart by reference. The
 * rating dialog reports back through the RateListener and FeedbackListener callbacks. The feedback
 * callback repeats the mail-chooser steps of the feedback row.
 */
package com.beldetra.ninecut.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import gridmaker.app.core.rating.FeedbackListener;
import gridmaker.app.core.rating.RateDialogBuilder;
import gridmaker.app.core.rating.RateListener;
import gridmaker.app.core.util.Analytics;
import gridmaker.app.core.util.ImageUtils;

import com.beldetra.ninecutforinstagram.R;

/**
 * Settings screen; each row's click is routed through one onClick by comparing the clicked view
 * with the stored layouts.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, RateListener, FeedbackListener {

    /**
     * These fields are assigned in onCreate before their listeners are set, so onClick can compare
     * the clicked view against them by reference.
     */
    ConstraintLayout feedbackLayout, shareLayout, rateLayout, moreAppsLayout, privacyLayout, youtubeLayout, instagramLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // The toolbar must be installed as the support action bar first, otherwise
        // getSupportActionBar below would not return it.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
        }

        youtubeLayout = findViewById(R.id.consSocialYouTube);
        youtubeLayout.setOnClickListener(this);

        instagramLayout = findViewById(R.id.consSocialInstagram);
        instagramLayout.setOnClickListener(this);

        feedbackLayout = findViewById(R.id.consFeedback);
        feedbackLayout.setOnClickListener(this);

        shareLayout = findViewById(R.id.consShare);
        shareLayout.setOnClickListener(this);

        rateLayout = findViewById(R.id.consRate);
        rateLayout.setOnClickListener(this);

        moreAppsLayout = findViewById(R.id.consMoreApps);
        moreAppsLayout.setOnClickListener(this);

        privacyLayout = findViewById(R.id.consPrivacyPolicy);
        privacyLayout.setOnClickListener(this);

        TextView tvAppVersion = findViewById(R.id.tvAppVersion);
        // This version label is a literal and does not follow the build's version.
        tvAppVersion.setText("App Version v4.7");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home. It closes the screen, and
        // the result still comes from super for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares by reference, not by id. A view that matches none of the seven
        // layouts falls through and does nothing.
        if (v == feedbackLayout) {
            try {
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array of addresses, so even a single recipient is wrapped
                // in a String array.
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback : Grid Maker v4.7");
                mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // The message/rfc822 type limits the chooser to apps that handle mail messages.
                mailIntent.setType("message/rfc822");
                // Any exception from the mail chooser is only logged, so this row may do nothing
                // visible.
                startActivity(Intent.createChooser(mailIntent, "Select Email Sending App :"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == shareLayout) {
            // The event is logged before the chooser opens, so it is counted even when the user
            // cancels the share.
            Analytics.logEvent("Share", this);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The shared text is the share_string resource, then a blank line, then a fixed store
            // link.
            String shareBody = getResources().getString(R.string.share_string) + "\n\nDownload from Play Store:\nhttps://play.google.com/store/apps/details?id=com.example.gridmaker";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Make Your Instagram Post Better");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Shares the text from share_string followed by a fixed store link.
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } else if (v == rateLayout) {
            // The dialog is built fresh on each tap; see showRateDialog.
            showRateDialog();
        } else if (v == moreAppsLayout) {
            ImageUtils.openMoreApps(this);
        } else if (v == privacyLayout) {
            // This call has no ActivityNotFoundException handler, unlike the Instagram and YouTube
            // rows.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy-grid/")));
        } else if (v == instagramLayout) {
            try {
                // An ActivityNotFoundException here is turned into a long toast, so a device
                // without a browser gets a message instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example.profile")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(SettingsActivity.this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else if (v == youtubeLayout) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(SettingsActivity.this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    private void showRateDialog() {
        // The same recipient address as the feedback row is handed to the dialog builder.
        RateDialogBuilder rateDialog = new RateDialogBuilder(this, "feedback@mail.example");
        rateDialog.setDescription(getString(R.string.rate_popup));
        rateDialog.setTitle("Rate App");
        // Making the dialog non-cancelable means a tap outside or a back press does not close it.
        rateDialog.setCancelable(false);
        rateDialog.setColor(Color.parseColor("#D60ABB"));
        // Passes a threshold of 5 to the rating dialog and also sets this activity as both its
        // rate and feedback listener.
        rateDialog.setThreshold(5);
        rateDialog.setRateListener(this);
        rateDialog.setFeedbackListener(this);
        // Passing false to setShowOnce lets the dialog open on every tap of the rate row.
        rateDialog.setShowOnce(false);
        rateDialog.show();
    }

    /**
     * Selecting a rating triggers nothing here.
     */
    @Override
    public void onRatingSelected(int rating) {

    }

    /**
     * This is the FeedbackListener callback from the rating dialog. The rating argument is not
     * used, and the subject line differs from the one on the feedback row.
     */
    @Override
    public void sendFeedbackEmail(int rating) {
        try {
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback : Grid Maker for Instagram v4.7");
            mailIntent.putExtra(Intent.EXTRA_TEXT, "");
            mailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(mailIntent, "Select Email Sending App :"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
