/*
 * Builds the settings screen: onCreate inflates the layout, sends the rows' taps to onClick, shows
 * or hides rows from ad and remote configuration, and starts a consent-status request. When that
 * request succeeds, loadConsentForm hands UserMessagingPlatform.b a lambda that calls
 * updateConsentViews, which reads the consentInformation field. That field must therefore be set
 * before the request is made. onClick dispatches by view id to mail, sharing, rating, links,
 * consent and navigation actions. The rate dialog it creates is kept in a field so onDestroy can
 * dismiss it.
 */
package com.beldetra.ninecut.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.beldetra.ninecutforinstagram.R;

import e7.ActivitySettingsBinding;

import h5.ConsentDebugSettings;
import h5.ConsentInformation;
import h5.ConsentRequestParameters;
import h5.FormError;
import h5.UserMessagingPlatform;

import m7.BaseActivity;

import org.json.JSONObject;

import p7.OnActionListener;
import p7.OnChoiceListener;
import p7.RateDialog;

import d9.Logger;
import j7.Analytics;
import j7.RemoteConfig;
import y7.AdConfig;
import y7.IntentUtils;

public final class SettingsActivity extends BaseActivity implements View.OnClickListener, OnActionListener, OnChoiceListener {
    private ActivitySettingsBinding binder;
    private RateDialog rateDialog;
    /**
     * Filled in onCreate from remote config and opened on tap; they stay null when the config has
     * no matching object or reading it throws.
     */
    private String instagramLink, youtubeLink;

    // Consent
    private ConsentInformation consentInformation;

    /**
     * True for a REQUIRED or OBTAINED status, so the consent row stays reachable after the user
     * has answered; any other status gives false.
     */
    public final boolean isConsentRequired() {
        int status = consentInformation.getConsentStatus();
        return status == ConsentInformation.ConsentStatus.REQUIRED
                || status == ConsentInformation.ConsentStatus.OBTAINED;
    }

    private static final void loadConsentForm(SettingsActivity activity) {
        UserMessagingPlatform.b(activity, formError -> updateConsentViews(activity, formError));
    }

    /**
     * The form error is ignored; visibility depends only on the current consent status, so a
     * failed form still leaves the row matching that status.
     */
    private static final void updateConsentViews(SettingsActivity activity, FormError formError) {
        if (activity.isConsentRequired()) {
            activity.binder.consGdprConsent.setVisibility(View.VISIBLE);
            activity.binder.gdprSeparator.setVisibility(View.VISIBLE);

        } else {
            activity.binder.consGdprConsent.setVisibility(View.GONE);
            activity.binder.gdprSeparator.setVisibility(View.GONE);
        }
    }

    private static final void onConsentFailed(FormError formError) {
    }

    private static final void onConsentFormDismissed(FormError formError) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        this.binder = binding;

        // The binding is stored before any listener or view update below, because onClick and the
        // consent callbacks reach views through the binder field.
        setContentView(binding.getRoot());

        binder.consSocialYouTube.setOnClickListener(this);      // YouTube
        binder.consSocialInstagram.setOnClickListener(this);    // Instagram
        binder.consFeedback.setOnClickListener(this);           // Feedback
        binder.consShare.setOnClickListener(this);              // Share
        binder.consRate.setOnClickListener(this);               // Rate
        binder.consMoreApps.setOnClickListener(this);           // More Apps
        binder.consPrivacyPolicy.setOnClickListener(this);      // Privacy Policy
        binder.consGdprConsent.setOnClickListener(this);        // GDPR Consent
        binder.ivBack.setOnClickListener(this);                 // Back

        // App version
        binder.tvVersion.setText(String.format("App Version v%s", "7.2"));

        // Hide More Apps when the config says so
        AdConfig adConfig = AdConfig.Companion.getInstance(this);
        // A null config falls to the else branch, so More Apps stays visible when no ad config is
        // available.
        if (adConfig != null && adConfig.shouldHideMoreApps()) {
            binder.consMoreApps.setVisibility(View.GONE);
            binder.moreAppsSeparator.setVisibility(View.GONE);
        } else {
            binder.consMoreApps.setVisibility(View.VISIBLE);
            binder.moreAppsSeparator.setVisibility(View.VISIBLE);
        }

        // Social Media Links
        try {
            JSONObject instagramJsonObj = RemoteConfig.getInstance().getJsonObject("instagram");
            // A JSONObject's string form is never empty (at least "{}"), so any non-null object
            // shows the row. If the object has no "link", getString throws into the catch. That
            // also skips the YouTube block, which leaves its row as the layout sets it.
            if (instagramJsonObj != null && instagramJsonObj.toString().length() > 0) {
                Logger.INSTANCE.log("INSTAGRAM " + instagramJsonObj);
                binder.consSocialInstagram.setVisibility(View.VISIBLE);
                instagramLink = instagramJsonObj.getString("link");
            } else {
                binder.consSocialInstagram.setVisibility(View.GONE);
            }
            JSONObject youtubeJsonObj = RemoteConfig.getInstance().getJsonObject("youtube");
            if (youtubeJsonObj != null && youtubeJsonObj.toString().length() > 0) {
                Logger.INSTANCE.log("YOUTUBE " + youtubeJsonObj);
                binder.consSocialYouTube.setVisibility(View.VISIBLE);
                youtubeLink = youtubeJsonObj.getString("link");
            } else {
                binder.consSocialYouTube.setVisibility(View.GONE);
            }
        } catch (Exception e5) {
            FirebaseCrashlytics.getInstance().recordException(e5);
        }

        // GDPR Consent
        // The debug settings are built but not attached to the request parameters.
        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(this)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId("D15D0B68101BD01AF53103645A303B5F")
                        .build();

        ConsentRequestParameters paramsConsent =
                new ConsentRequestParameters.Builder().build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Assigned before requestConsentInfoUpdate, because its success path leads to
        // isConsentRequired, which reads this field.
        this.consentInformation = consentInformation;
        consentInformation.requestConsentInfoUpdate(
                this,
                paramsConsent,
                () -> SettingsActivity.loadConsentForm(this),
                formError -> SettingsActivity.onConsentFailed(formError)
        );
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the views registered in onCreate. Ids without a case do
        // nothing.
        switch (v.getId()) {
            case R.id.consFeedback:
                try {
                    Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
                    sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                            getString(R.string.support_email)});
                    sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback : Grid Maker v7.2");
                    sendEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    // The message/rfc822 type together with the chooser limits the choice to apps
                    // that handle mail.
                    sendEmailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(sendEmailIntent, "Select Email Sending App :"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.consRate:
                // Kept in a field, replacing any earlier dialog, so onDestroy can dismiss the
                // latest one. A null result simply shows nothing.
                rateDialog = IntentUtils.showRateDialog(this, false);
                if (rateDialog != null)
                    rateDialog.display(true);
                break;

            case R.id.consShare:
                Analytics.INSTANCE.logEvent("Share", this);
                IntentUtils.shareApp(this);
                break;

            case R.id.consMoreApps:
                openActivity(this, new Intent(this, MoreAppsActivity.class));
                // The settings screen is finished after More Apps opens, so going back from More
                // Apps does not return here.
                finish();
                break;

            case R.id.consPrivacyPolicy:
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://apps.example/privacy-policy-grid/"));
                startActivity(privacyIntent);
                break;

            case R.id.consSocialInstagram:
                // Uses the link read in onCreate. If the config lacked it, null is passed through
                // as is.
                IntentUtils.openUrl(this, instagramLink);
                break;

            case R.id.consSocialYouTube:
                IntentUtils.openUrl(this, youtubeLink);
                break;

            case R.id.consGdprConsent:
                UserMessagingPlatform.c(this, formError ->
                        SettingsActivity.onConsentFormDismissed(formError)
                );
                break;

            case R.id.ivBack:
                SettingsActivity.this.closeActivity(this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item is still passed to the superclass afterwards, so both closeActivity and the
            // default home handling run.
            closeActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // closeActivity runs first, then the default back handling finishes the activity.
        closeActivity(this);
        super.onBackPressed();
    }

    @Override
    public void onSelected(int position) {
    }

    /**
     * Sends the same mail as the feedback row, but with a longer subject line.
     */
    @Override
    public void onFeedbackRequested(int position) {
        try {
            Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
            sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    getString(R.string.support_email)});
            sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback : Grid Maker for Instagram v7.2");
            sendEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendEmailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(sendEmailIntent, "Select Email Sending App :"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
        // its activity's window.
        if (rateDialog != null)
            rateDialog.dismiss();
        super.onDestroy();
    }
}
