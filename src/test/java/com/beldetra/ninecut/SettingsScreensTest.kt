/*
 * Checks the settings screen and the screens it leads to by clicking rows and reading the intent
 * each click starts; chooser intents are unwrapped to the intent inside. It also covers the rate
 * dialog's split by star count, rows shown or hidden by remote flags and premium state, the
 * more-apps list, the grid help text and the permission rationale.
 */
package com.beldetra.ninecut

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecut.core.ui.common.activity.MainActivityPermissionListener
import com.beldetra.ninecut.core.ui.common.activity.MoreAppsActivity
import com.beldetra.ninecut.core.ui.common.activity.SettingsActivity
import com.beldetra.ninecut.features.grid.activity.GridHelpActivity
import com.beldetra.ninecutforinstagram.R
import com.karumi.dexter.PermissionToken
import dialog.RateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import rd.AppPreferences

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun notPremium() = AppPreferences.getInstance(app)!!.setPremium(false)

    private fun <T : Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(app, type)).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * No looper idle follows the click, so only what the click starts directly is seen.
     */
    private fun click(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id)!!.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent it offers.
     */
    private fun chosen(intent: Intent?): Intent {
        assertEquals(Intent.ACTION_CHOOSER, intent!!.action)
        return intent.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun settingsBackCloses() {
        val settings = open(SettingsActivity::class.java)
        click(settings, R.id.ivBack)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun feedbackShareAndPrivacyStartTheirIntents() {
        val settings = open(SettingsActivity::class.java)
        val mail = chosen(click(settings, R.id.consFeedback))
        // The rfc822 type asks for mail apps. The first recipient is the support address from
        // resources.
        assertEquals("message/rfc822", mail.type)
        assertEquals(app.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val share = chosen(click(settings, R.id.consShare))
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text must mention the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))
        val privacy = click(settings, R.id.consPrivacyPolicy)!!
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(Uri.parse("https://apps.example/privacy-policy-grid/"), privacy.data)
    }

    @Test
    fun rateDialogSendsALowRatingToFeedbackAndAFullOneToTheStore() {
        val settings = open(SettingsActivity::class.java)
        // Three stars lead to the feedback chooser. Five stars lead to a view intent.
        for ((stars, expected) in listOf(3 to Intent.ACTION_CHOOSER, 5 to Intent.ACTION_VIEW)) {
            click(settings, R.id.consRate)
            // The cast fails the test if the latest dialog is not the rate dialog.
            val dialog = ShadowDialog.getLatestDialog() as RateDialog
            dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = stars.toFloat()
            dialog.findViewById<View>(R.id.btnSubmit)!!.performClick()
            assertEquals(expected, shadowOf(settings).nextStartedActivity.action)
            // Submitting closes the dialog whatever the rating.
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun socialRowsFollowRemoteSettingsAndConsentRowStaysHiddenWhenNotRequired() {
        val settings = open(SettingsActivity::class.java)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.consSocialYouTube)!!.visibility)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.consGdprConsent)!!.visibility)
        // The Instagram row opens the link from the remote flag that AppStartTest also reads.
        assertEquals(Uri.parse("https://apps.example/instagram/"), click(settings, R.id.consSocialInstagram)!!.data)
    }

    @Test
    fun moreAppsOpensForFreeUsersAndIsHiddenFromPremiumOnes() {
        val settings = open(SettingsActivity::class.java)
        assertEquals(MoreAppsActivity::class.java.name, click(settings, R.id.consMoreApps)!!.component!!.className)
        // Opening More Apps also finishes the settings screen.
        assertTrue(settings.isFinishing)
        AppPreferences.getInstance(app)!!.setPremium(true)
        // A new settings screen opened once premium is on hides the row.
        assertEquals(View.GONE, open(SettingsActivity::class.java).findViewById<View>(R.id.consMoreApps)!!.visibility)
    }

    @Test
    fun moreAppsListsTheAppsAndOpensTheTappedOnesLink() {
        val moreApps = open(MoreAppsActivity::class.java)
        val list = moreApps.findViewById<RecyclerView>(R.id.appsRecyclerView)!!
        // Both list items are laid out, and each is a bare TextView holding the app's name.
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0) as TextView
        assertEquals("Photo Collage", first.text.toString())
        first.performClick()
        assertEquals(Uri.parse("https://apps.example/collage/"), shadowOf(moreApps).nextStartedActivity.data)
    }

    @Test
    fun gridHelpShowsTheIconInStepThreeAndItsButtonOpensTheHelpLink() {
        val help = open(GridHelpActivity::class.java)
        val step = help.findViewById<TextView>(R.id.stepThreeDetailText)!!.text as Spanned
        // Step three's text must hold exactly one image span.
        assertEquals(1, step.getSpans(0, step.length, ImageSpan::class.java).size)
        assertEquals(Uri.parse("https://apps.example/help-grid/"), click(help, R.id.helpButton)!!.data)
    }

    @Test
    fun permissionRationaleLetsTheRequestGoOn() {
        var continued = false
        // The listener answers the rationale by continuing the request through the token right
        // away.
        MainActivityPermissionListener().onPermissionRationaleShouldBeShown(mutableListOf(), object : PermissionToken {
            override fun continuePermissionRequest() { continued = true }
            override fun cancelPermissionRequest() {}
        })
        assertTrue(continued)
    }
}
