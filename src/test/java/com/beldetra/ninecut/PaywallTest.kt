/*
 * Checks how the paywall screen handles each PaywallResult. A canned result is set on
 * PaywallActivityLauncher before the activity is built. The test then reads whether the screen
 * finished, its result code, the message dialog it shows and the premium state it stored.
 */
package com.beldetra.ninecut

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.beldetra.ninecut.core.ui.common.activity.PaywallActivity
import com.beldetra.ninecutforinstagram.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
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
class PaywallTest {
    /**
     * A getter, so each use fetches the preferences for the current application.
     */
    private val prefs get() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())!!
    /**
     * Customer info with an empty entitlement map, so the result itself never grants premium.
     */
    private val noEntitlements = CustomerInfo(EntitlementInfos(emptyMap()))

    @After
    fun forgetPremium() {
        // Returns the stored premium flag and SKU to the free state after each test.
        prefs.setPremium(false)
        prefs.currentSku = null
    }

    /** Opens the paywall screen; the paywall answers [result], or Cancelled when null. */
    private fun openPaywall(result: PaywallResult?): PaywallActivity {
        // The result must be set before the activity is built, because the screen's answer is
        // checked straight after setup.
        PaywallActivityLauncher.resultForTest = result
        return Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun paywallClosesWhenCancelledAndStaysOnError() {
        val cancelled = openPaywall(null)
        assertTrue(cancelled.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)

        // An error keeps the screen open and grants nothing.
        assertFalse(openPaywall(PaywallResult.Error(PurchasesError("offline"))).isFinishing)
        assertFalse(prefs.isPremium())
    }

    /** The message the screen shows now; a tap on its OK. */
    private fun shownMessage(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message)!!.text.toString()

    private fun tapOk() {
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_primary_button)!!.performClick()
    }

    @Test
    fun purchaseOrRestoreWithoutEntitlementShowsTheFailureAndLeavesPremiumShut() {
        // Purchased and Restored without an entitlement each show their own failure message.
        val failures = mapOf(
            PaywallResult.Purchased(noEntitlements) to "Failed to verify purchase. Please check your internet connection and try again.",
            PaywallResult.Restored(noEntitlements) to "Failed to restore purchases.",
        )
        for ((result, message) in failures) {
            val screen = openPaywall(result)
            assertFalse(screen.isFinishing)
            assertEquals(message, shownMessage())
            tapOk()
            assertTrue(screen.isFinishing)
            // After OK the screen closes as cancelled, not as a success.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
            assertFalse(prefs.isPremium())
        }
    }

    @Test
    fun purchaseWithTheEntitlementMakesPremium() {
        // Premium here comes from the test purchase registered with Purchases, because the result
        // passed to the screen still holds no entitlements.
        Purchases.sharedInstance.setTestPurchase("grid_maker_pro", "sku_premium_yearly")
        val screen = openPaywall(PaywallResult.Purchased(noEntitlements))
        assertFalse(screen.isFinishing)
        assertTrue(shownMessage().startsWith("Congratulations!"))
        assertTrue(prefs.isPremium())
        assertEquals("sku_premium_yearly", prefs.currentSku)
        tapOk()
        assertTrue(screen.isFinishing)
        // Only the success path closes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
