/*
 * Checks the premium screen against the billing client's test hooks. Each test lists three plans
 * and may set a setup response, owned purchases or a paying flow. It then starts BillingService
 * and opens the screen. Assertions read prices and badges off the screen, the dialogs it exposes
 * through its static getters, and the premium flag and SKU left in AppPreferences.
 */
package com.beldetra.ninecut

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.beldetra.ninecut.core.ui.common.activity.PremiumActivity
import com.beldetra.ninecutforinstagram.R
import ce.MessageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import rd.AppPreferences
import wd.BillingService

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = AppPreferences.getInstance(app)!!

    @Before
    fun storeListsThePlans() {
        // Clears earlier canned state, then lists two subscriptions and one one-time product.
        // Prices are in micros, so 4_990_000 is 4.99.
        BillingClient.resetForTest()
        BillingClient.productsForTest += listOf(
            ProductDetails("sku_premium_monthly", ProductType.SUBS, "$4.99", 4_990_000),
            ProductDetails("sku_premium_yearly", ProductType.SUBS, "$29.99", 29_990_000),
            ProductDetails("sku_premium_lifetime", ProductType.INAPP, "$59.99", 59_990_000),
        )
    }

    @After
    fun forgetPremium() {
        // Returns the stored premium flag and SKU to the free state after each test.
        prefs.setPremium(false)
        prefs.currentSku = null
    }

    /** Starts billing as the home screen does, then opens the premium screen. */
    private fun openPremium(): PremiumActivity {
        // Billing starts before the screen opens. The idle lets its connection and queries finish,
        // so the screen finds prices and owned purchases ready.
        BillingService.init(app)
        ShadowLooper.idleMainLooper()
        return Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    private fun PremiumActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun click(screen: PremiumActivity, id: Int) {
        screen.findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun MessageDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun premiumScreenShowsThePlansWithTheirPrices() {
        val screen = openPremium()
        assertEquals("$4.99", screen.text(R.id.price_monthly))
        assertEquals("$29.99", screen.text(R.id.price_yearly))
        // 29.99 / 12 ≈ 2.50 a month. Twelve monthly payments of 4.99 come to 59.88, about 30 more
        // than the yearly price.
        assertEquals("($2.5/month)", screen.text(R.id.price_yearly_per_month))
        assertEquals("Best value - Save $30", screen.text(R.id.yearly_best_value))
        assertEquals("$59.99", screen.text(R.id.price_lifetime))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lifetime_card)!!.visibility)
    }

    @Test
    fun buyingEndsUnpaidWhenThePurchaseIsCancelled() {
        val screen = openPremium()
        // With no paying flow set, the purchase ends unpaid, and the screen shows its error
        // dialog.
        click(screen, R.id.yearly_card)
        val dialog = PremiumActivity.getErrorDialog(screen)!!
        assertTrue(dialog.isShowing)
        assertEquals("Problem occur! Please try again", dialog.text(R.id.dialog_message))
        assertFalse(prefs.isPremium())
    }

    @Test
    fun billingUnavailableShowsNoPricesAndBuyingFails() {
        // With billing unavailable, no product details arrive and each price shows a dash.
        BillingClient.setupResponseForTest = BillingResponseCode.BILLING_UNAVAILABLE
        val screen = openPremium()
        assertEquals("–", screen.text(R.id.price_monthly))
        click(screen, R.id.monthly_card)
        assertTrue(PremiumActivity.getErrorDialog(screen)!!.isShowing)
        assertFalse(prefs.isPremium())
    }

    @Test
    fun restoreFindsNothingSoTheGateStaysShutUntilAPurchaseIsRestored() {
        var screen = openPremium()
        assertFalse(prefs.isPremium())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.yearly_badge)!!.visibility)

        // An owned yearly subscription. Reopening runs billing again, which finds it and sets
        // premium and its SKU.
        BillingClient.purchasesForTest += Purchase("sku_premium_yearly", ProductType.SUBS)
        screen = openPremium()
        assertTrue(prefs.isPremium())
        assertEquals("sku_premium_yearly", prefs.currentSku)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.yearly_badge)!!.visibility)
        // The owned plan cannot be bought again.
        click(screen, R.id.yearly_card)
        assertEquals("Not eligible", PremiumActivity.getErrorDialog(screen)!!.text(R.id.dialog_title))
    }

    @Test
    fun aPaidPurchaseMakesPremiumWithTheScreensSuccessMessage() {
        // The next purchase flow completes as paid.
        BillingClient.payNextFlowForTest = true
        val screen = openPremium()
        click(screen, R.id.lifetime_card)
        val dialog = PremiumActivity.getSuccessDialog(screen)!!
        assertTrue(dialog.text(R.id.dialog_message).contains("Lifetime"))
        assertTrue(prefs.isPremium())
        assertEquals("sku_premium_lifetime", prefs.currentSku)
        dialog.findViewById<View>(R.id.dialog_primary_button)!!.performClick()
        // The success dialog's button finishes the screen.
        assertTrue(screen.isFinishing)
    }
}
