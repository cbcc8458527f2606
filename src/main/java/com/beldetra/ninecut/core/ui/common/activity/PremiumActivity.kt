/*
 * Shows the premium plan screen with monthly, yearly and lifetime cards, taking their prices from
 * BillingService and gating each purchase click on the plan stored in AppPreferences. onCreate
 * registers billingListener and then either fills prices at once, if BillingService already holds
 * them, or connects and waits for onPricesUpdated to call updatePrices. Purchase results come back
 * through the listener and open a success or error MessageDialog; the success dialog's OK button
 * also closes the screen. Each dialog is kept in a field so a new one can replace a showing one
 * and onDestroy can dismiss both.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldetra.ninecutforinstagram.R
import base.BaseActivity
import ce.MessageDialog
import me.ImageUtils
import ne.PremiumBinding
import qd.DialogListener
import rd.AppPreferences
import rf.MathUtils
import vd.Analytics
import vd.FeatureFlags
import wd.BillingService
import wd.PurchaseInfo
import wd.SkuPrice
import xh.AppLog
import zd.DialogButton

class PremiumActivity : BaseActivity() {

    /**
     * Set in onCreate before the listener is registered; updatePrices and every click handler read
     * it, so none of them may run before onCreate.
     */
    private lateinit var binding: PremiumBinding
    /**
     * Holds only the newest success dialog, so the next call can dismiss it and onDestroy can
     * close it.
     */
    private var successDialog: MessageDialog? = null
    private var errorDialog: MessageDialog? = null

    /**
     * These forward to the private dialog members; the listener and dialog callbacks go through
     * them rather than touching the fields directly.
     */
    companion object {
        fun showSuccess(activity: PremiumActivity, title: String, message: String) {
            activity.showSuccessDialog(title, message)
        }

        fun showError(activity: PremiumActivity, title: String, message: String) {
            activity.showErrorDialog(title, message)
        }

        fun getErrorDialog(activity: PremiumActivity): MessageDialog? {
            return activity.errorDialog
        }

        fun getSuccessDialog(activity: PremiumActivity): MessageDialog? {
            return activity.successDialog
        }
    }

    // An owned plan may only be upgraded: monthly -> yearly -> lifetime
    private fun canPurchase(sku: String): Boolean {
        // Not premium, or premium with no stored plan, allows any plan; an owned plan blocks
        // itself and every plan below it.
        val pref = AppPreferences.getInstance(this)
        if (pref?.isPremium() == true) {
            val currentSku = AppPreferences.getInstance(this)?.currentSku
            if (currentSku == sku) return false

            if (currentSku.isNullOrEmpty().not()) {
                // With yearly stored, monthly gives false because currentSku is yearly, lifetime
                // falls to else and gives true, and yearly was already refused by the equality
                // check above.
                return when (sku) {
                    "sku_premium_monthly" -> {
                        currentSku != "sku_premium_yearly" &&
                                currentSku != "sku_premium_lifetime"
                    }

                    "sku_premium_yearly" -> {
                        currentSku != "sku_premium_lifetime"
                    }

                    else -> true
                }
            }
        }
        return true
    }

    /**
     * One listener object lives as long as the activity; onCreate passes it to
     * BillingService.addListener.
     */
    private val billingListener = object : BillingService.BillingListener {
        override fun onConnectionChanged(connected: Boolean, code: Int) {

        }

        override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo) {
            AppLog.log("GoogleBillingService onSubscriptionPurchased Pact => $purchaseInfo")
            Analytics.logPurchase(purchaseInfo.sku, this@PremiumActivity)
            // Only the monthly and yearly skus open a dialog here; any other sku gets just the log
            // line and the analytics call.
            when (purchaseInfo.sku) {
                "sku_premium_monthly" -> {
                    showSuccess(
                        this@PremiumActivity,
                        getString(R.string.successful),
                        String.format(getString(R.string.premium_success_message), "Monthly"),
                    )
                }

                "sku_premium_yearly" -> {
                    showSuccess(
                        this@PremiumActivity,
                        getString(R.string.successful),
                        String.format(getString(R.string.premium_success_message), "Yearly"),
                    )
                }
            }
        }

        override fun onSubscriptionRestored(purchaseInfo: PurchaseInfo) {
            AppLog.log("GoogleBillingService onSubscriptionRestored Pact => $purchaseInfo")
        }

        override fun onOneTimePurchased(purchaseInfo: PurchaseInfo) {
            AppLog.log("GoogleBillingService onOneTimePurchased Pact => $purchaseInfo")
            showSuccess(
                this@PremiumActivity,
                getString(R.string.successful),
                String.format(getString(R.string.premium_success_message), "Lifetime"),
            )
        }

        // The map argument is only logged; updatePrices reads the prices again from
        // BillingService.getPrices().
        override fun onPricesUpdated(iapKeyPrices: Map<String?, SkuPrice?>?) {
            AppLog.log("onPricesUpdated => $iapKeyPrices")
            updatePrices()
        }

        // errorCode is not shown; every billing error gives the same generic message.
        override fun onError(errorCode: Int) {
            showError(
                this@PremiumActivity,
                getString(R.string.error),
                "Problem occur! Please try again"
            )
        }
    }

    private fun showErrorDialog(title: String, message: String) {
        // The old dialog is dismissed before the field is overwritten, since afterwards nothing
        // would refer to it.
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }
        errorDialog = MessageDialog(
            context = this,
            cancellable = true,
            title = title,
            message = message,
            positiveButton = DialogButton(getString(R.string.ok)),
            dialogListener = object : DialogListener {
                override fun onPositiveClick() {
                    // Looks up the field at click time, so it dismisses whichever error dialog is
                    // current.
                    getErrorDialog(this@PremiumActivity)?.dismiss()
                }

                override fun onNegativeClick() {
                }

                override fun onNeutralClick() {
                }

            }
        )
        // No dialog is shown once the activity is finishing, as it would have no live window to
        // attach to.
        if (!isFinishing) {
            getErrorDialog(this)?.show()
        }
    }


    private fun showSuccessDialog(title: String, message: String) {
        if (successDialog?.isShowing == true) {
            successDialog?.dismiss()
        }
        successDialog = MessageDialog(
            context = this,
            cancellable = true,
            title = title,
            message = message,
            positiveButton = DialogButton(getString(R.string.ok)),
            dialogListener = object : DialogListener {
                override fun onPositiveClick() {
                    getSuccessDialog(this@PremiumActivity)?.dismiss()
                    // Unlike the error dialog, confirming success also leaves the screen.
                    closeActivity(this@PremiumActivity)
                }

                override fun onNegativeClick() {
                }

                override fun onNeutralClick() {
                }
            }
        )
        if (!isFinishing) {
            getSuccessDialog(this)?.show()
        }
    }

    /**
     * A fresh sheet is built on each tap, and its OK view only dismisses it.
     */
    private fun showTermsSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(R.layout.bottomsheet_premium_terms)
        bottomSheetDialog.findViewById<TextView>(R.id.tvOkay)?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    fun roundPrice(value: Double): Double {
        // Scaling by 100 before MathUtils.round and dividing back keeps two decimal places of
        // whatever rounding MathUtils.round applies.
        return MathUtils.round(value * 100) / 100.0
    }

    /**
     * Each plan is filled on its own; a plan missing from the map, or a null map, leaves that
     * card's text unchanged.
     */
    fun updatePrices() {
        val prices = BillingService.getPrices()

        val monthlyPrice = prices?.get("sku_premium_monthly")
        monthlyPrice?.let {
            binding.priceMonthly.text = it.price
        }
        val yearlyPrice = prices?.get("sku_premium_yearly")
        yearlyPrice?.let {
            binding.priceYearly.text = it.price
            val yAmount = it.amount

            if (yAmount != null) {
                // A yearly amount of 47.88 divided by 12 gives 3.99, and roundPrice trims the
                // floating-point remainder before it is shown.
                val yearlyAverage = roundPrice(yAmount / 12.0)
                // The first character of the formatted price string is used as the currency
                // symbol.
                val symbol = it.price?.substring(0, 1)
                binding.priceYearlyPerMonth.text = "($symbol$yearlyAverage/month)"

                val mAmount = monthlyPrice?.amount
                if (mAmount != null) {
                    // Monthly 4.99 times 12 is 59.88, minus yearly 47.88 gives 12.00, which
                    // MathUtils.round processes once more before display.
                    val yearlyMonthlyDiff = roundPrice((mAmount * 12) - yAmount)
                    val symbol2 = it.price?.substring(0, 1)
                    binding.yearlyBestValue.text =
                        "Best value - Save ${symbol2}${MathUtils.round(yearlyMonthlyDiff)}"
                }
            }
        }
        // The lifetime price is written even when its card is hidden by the feature flag.
        val lifetimePrice = prices?.get("sku_premium_lifetime")
        lifetimePrice?.let {
            binding.priceLifetime.text = it.price
        }
    }

    @Override
    override fun onBackPressed() {
        // closeActivity runs before the default back handling.
        closeActivity(this)
        super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // GONE removes the lifetime card from the layout, so the other cards take up its space.
        val isVisibleLifetime = FeatureFlags.get().isLifetimeVisible()
        AppLog.log("isVisibleLifetime = $isVisibleLifetime")
        if (isVisibleLifetime) {
            binding.lifetimeCard.visibility = View.VISIBLE
        } else {
            binding.lifetimeCard.visibility = View.GONE
        }

        binding.termsButton.setOnClickListener {
            showTermsSheet()
        }

        binding.policyButton.setOnClickListener {
            ImageUtils.openLink(this, getString(R.string.policy))
        }

        // The listener is added before connect, so the onPricesUpdated that follows a connection
        // reaches updatePrices.
        BillingService.addListener(billingListener)
        // Prices held by BillingService from an earlier connection are shown at once, without
        // reconnecting.
        if (BillingService.getPrices() != null) {
            updatePrices()
        } else {
            BillingService.connect(this)
        }

        // Each card runs canPurchase first; a blocked plan shows the not-eligible dialog instead
        // of starting a purchase.
        binding.monthlyCard.setOnClickListener {
            if (canPurchase("sku_premium_monthly")) {
                BillingService.purchaseSubscription(this, "sku_premium_monthly")
            } else {
                showErrorDialog(
                    getString(R.string.not_eligible),
                    getString(R.string.already_purchase_message)
                )
            }
        }

        binding.yearlyCard.setOnClickListener {
            if (canPurchase("sku_premium_yearly")) {
                BillingService.purchaseSubscription(this, "sku_premium_yearly")
            } else {
                showErrorDialog(
                    getString(R.string.not_eligible),
                    getString(R.string.already_purchase_message)
                )
            }
        }
        binding.lifetimeCard.setOnClickListener {
            if (canPurchase("sku_premium_lifetime")) {
                // Lifetime is bought as a one-time product, so its result arrives in
                // onOneTimePurchased, not onSubscriptionPurchased.
                BillingService.purchaseOneTime(this, "sku_premium_lifetime")
            } else {
                showErrorDialog(
                    getString(R.string.not_eligible),
                    getString(R.string.already_purchase_message)
                )
            }
        }

        binding.closeButton.setOnClickListener { closeActivity(this) }


        // Mark the plan the user already owns
        val pref = AppPreferences.getInstance(this)
        // Only the stored plan's card gets the badge and app-color border; an unknown sku marks
        // nothing.
        if (pref?.isPremium() == true) {
            val currentSku = AppPreferences.getInstance(this)?.currentSku
            currentSku?.let {
                when (it) {
                    "sku_premium_monthly" -> {
                        binding.monthlyBadge.visibility = View.VISIBLE
                        binding.monthlyCard.setBackgroundResource(R.drawable.rounder_border_app_color)
                    }

                    "sku_premium_lifetime" -> {
                        binding.lifetimeBadge.visibility = View.VISIBLE
                        // INVISIBLE hides the best-value text but keeps its space, so the card
                        // layout does not shift.
                        binding.lifetimeBestValue.visibility = View.INVISIBLE
                        binding.lifetimeCard.setBackgroundResource(R.drawable.rounder_border_app_color)
                    }

                    "sku_premium_yearly" -> {
                        binding.yearlyBadge.visibility = View.VISIBLE
                        // updatePrices may still set this text later, but it stays hidden because
                        // only the text changes, not the visibility.
                        binding.yearlyBestValue.visibility = View.INVISIBLE
                        binding.yearlyCard.setBackgroundResource(R.drawable.rounder_border_app_color)
                    }
                }
            }
        }
    }

    @Override
    override fun onDestroy() {
        // Both dialogs are dismissed before the window goes away, whether or not they are showing.
        errorDialog?.dismiss()
        successDialog?.dismiss()
        super.onDestroy()
    }

}
