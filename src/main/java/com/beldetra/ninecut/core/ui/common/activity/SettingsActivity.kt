/*
 * Shows the settings screen, whose rows open the feedback email chooser, the rate dialog, app
 * sharing, the more-apps screen, two social links, the privacy policy page and the consent
 * privacy-options form. onCreate wires every row to onClick, hides the more-apps row for premium
 * users, and shows each social row only when its feature-flag JSON exists, storing that row's link
 * for onClick to use later. It then requests a consent-info update; on success the consent form is
 * loaded if required, and after it closes updatePrivacyButtons shows the privacy-options row only
 * when the consent SDK reports it required. rateDialog is kept so onDestroy can dismiss it.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.beldetra.ninecutforinstagram.R
import databinding.ActivitySettingsBinding
import dialog.DialogActionListener
import dialog.MenuClickListener
import dialog.RateDialog
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import me.ImageUtils
import org.json.JSONObject
import rd.AppPreferences
import vd.Analytics
import vd.FeatureFlags
import xh.AppLog

class SettingsActivity : BaseActivity(), View.OnClickListener, DialogActionListener, MenuClickListener {

    /**
     * Assigned in onCreate before any listener is set, so every handler can use it.
     */
    private lateinit var binding: ActivitySettingsBinding

    /**
     * Stays null unless onCreate finds the matching flag JSON with a "link" key; it is passed
     * unchanged to ImageUtils.openLink.
     */
    private var instagramLink: String? = null
    private var youtubeLink: String? = null

    /**
     * Replaced on every rate tap and held so onDestroy can dismiss a dialog that is still showing.
     */
    private var rateDialog: RateDialog? = null

    /**
     * Initialised in onCreate, so isConsentRequired and updatePrivacyButtons must not run before
     * onCreate.
     */
    private lateinit var consentInformation: ConsentInformation

    /**
     * True only for the REQUIRED status; any other status, such as unknown or obtained, gives
     * false.
     */
    val isConsentRequired: Boolean
        get() = consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.consSocialYouTube.setOnClickListener(this)
        binding.consSocialInstagram.setOnClickListener(this)
        binding.consFeedback.setOnClickListener(this)
        binding.consShare.setOnClickListener(this)
        binding.consRate.setOnClickListener(this)
        binding.consMoreApps.setOnClickListener(this)
        binding.consPrivacyPolicy.setOnClickListener(this)
        binding.consGdprConsent.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

        binding.tvVersion.text = String.format("App Version v%s", "8.7")

        // getInstance can return null, and null is treated as not premium, so the more-apps row
        // stays visible.
        val preferences : AppPreferences? = AppPreferences.getInstance(this)
        if (preferences != null && preferences.isPremium()) {
            binding.consMoreApps.visibility = View.GONE
            binding.dividerMoreApps.visibility = View.GONE
        }
        else
        {
            binding.consMoreApps.visibility = View.VISIBLE
            binding.dividerMoreApps.visibility = View.VISIBLE
        }

        // Both flags share one try block, so an exception while reading the first skips the
        // YouTube block and leaves that row at its layout default visibility.
        try {
            var data: JSONObject? = FeatureFlags.get().getJson("instagram")
            if (data != null && data.toString().isNotEmpty()) {
                AppLog.log("INSTAGRAM $data")
                binding.consSocialInstagram.visibility = View.VISIBLE
                // getString throws JSONException when "link" is missing, which is caught below
                // after the row has already been made visible.
                instagramLink = data.getString("link")
            } else {
                binding.consSocialInstagram.visibility = View.GONE
            }
            data = FeatureFlags.get().getJson("youtube")
            if (data != null && data.toString().isNotEmpty()) {
                AppLog.log("YOUTUBE $data")
				binding.consSocialYouTube.visibility = View.VISIBLE
                youtubeLink = data.getString("link")
            } else {
				binding.consSocialYouTube.visibility = View.GONE
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Forces EEA geography for the registered test device so the consent flow can be exercised
        // there.
        val builder: ConsentDebugSettings.Builder =
            ConsentDebugSettings.Builder(
                this
            )
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("D16D0D83F382DCF15771A0FFB3BCF08A")

        val debugSettings: ConsentDebugSettings = builder.build()

        // Request an update to the consent information.
        val params: ConsentRequestParameters = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Asynchronous. On success the form appears only when consent is required, and its
        // completion, with or without an error, refreshes the privacy row. On failure the row
        // keeps its layout default.
        consentInformation.requestConsentInfoUpdate(
            this, params,
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { this.updatePrivacyButtons(formError = it) } },
            { this.logConsentError(it)
            }
        )
    }

    /**
     * The form error is not used; visibility depends only on whether privacy options are required.
     */
    private fun updatePrivacyButtons(formError: FormError?) {
        // The form error is not consulted. For example, a user outside a regulated region gets a
        // status other than REQUIRED, and the row and its divider are hidden.
        val isRequired = consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        if (isRequired) {
            binding.consGdprConsent.visibility = View.VISIBLE
            binding.dividerGdprConsent.visibility = View.VISIBLE
        } else {
            binding.consGdprConsent.visibility = View.GONE
            binding.dividerGdprConsent.visibility = View.GONE
        }
    }

    private fun logConsentError(formError: FormError?) {
        // Consent errors are ignored on this screen.
    }

    /**
     * Listener callback that ignores value and builds the same email as the feedback row,
     * differing only in the subject; any failure to start the chooser is printed and swallowed.
     */
    override fun sendFeedbackEmail(value: Int) {
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(getString(R.string.support_email))
            )
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback : Grid Maker for Instagram v8.7")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            emailIntent.setType("message/rfc822")
            startActivity(Intent.createChooser(emailIntent, "Select Email Sending App :"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Runs before the default back handling.
        closeActivity(this)
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.consFeedback -> {
                try {
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf(getString(R.string.support_email))
                    )
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback : Grid Maker v8.7")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                    emailIntent.setType("message/rfc822")
                    startActivity(Intent.createChooser(emailIntent, "Select Email Sending App :"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only calls closeActivity; the default back handling is not run here.
            R.id.ivBack -> closeActivity(
                this
            )

            // createRateDialog may return null; in that case nothing is shown and rateDialog
            // becomes null.
            R.id.consRate -> rateDialog = ImageUtils.createRateDialog(
                this,
                false
            ).also { it?.showDialog(true) }

            R.id.consShare -> {
                Analytics.logEvent("Share", this)
                ImageUtils.shareApp(this)
            }

            R.id.consMoreApps -> {
                openScreen(
                    this,
                    Intent(this, MoreAppsActivity::class.java)
                )
                // Finishing means returning from the more-apps screen does not come back to this
                // one.
                finish()
            }

            R.id.consSocialInstagram -> ImageUtils.openLink(
                this, instagramLink
            )

            R.id.consSocialYouTube -> ImageUtils.openLink(
                this, youtubeLink
            )

            R.id.consPrivacyPolicy -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://apps.example/privacy-policy-grid/")
                )
            )

            // The dismissal result goes to onPrivacyFormDismissed, which ignores it.
            R.id.consGdprConsent -> UserMessagingPlatform.showPrivacyOptionsForm(this) {
                this.onPrivacyFormDismissed(formError = it)
            }
        }
    }

    private fun onPrivacyFormDismissed(formError: FormError?) {
    }

    override fun onDestroy() {
        rateDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The home item calls closeActivity, and the result still comes from the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> closeActivity(
                this
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDialogAction(value: Int) {
    }
}
