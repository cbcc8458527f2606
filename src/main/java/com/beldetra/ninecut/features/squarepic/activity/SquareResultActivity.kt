/*
 * Displays a saved result image and lets the user share it through the system share sheet or
 * straight to specific apps. Non-premium users also see a native ad. onCreate resolves imageUri
 * from the "path" extra, and every share action in onClick reuses it. The exit dialog is built on
 * the first back press and reused after that. allowClick throttles most share taps through the
 * shared lastClickTime.
 */
package com.beldetra.ninecut.features.squarepic.activity

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import base.BaseActivity
import ce.MessageDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.beldetra.ninecutforinstagram.R
import ge.AdStyles
import me.AdHelper
import me.ImageSaver
import me.ImageUtils
import databinding.ActivitySquareResultBinding
import qd.DialogListener
import rd.AppPreferences
import vd.Analytics
import xh.AppLog
import zd.DialogButton
import java.io.File

class SquareResultActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binder: ActivitySquareResultBinding
    /**
     * Resolved once in onCreate and read by every share branch, so onClick depends on onCreate
     * having run.
     */
    private lateinit var imageUri: Uri
    /**
     * Created lazily in onBackPressed, reused for later back presses, and dismissed in onDestroy.
     */
    private var exitDialog: MessageDialog? = null
    /**
     * Holds the elapsedRealtime of the last accepted click; the starting value of 0 lets the first
     * click through.
     */
    private var lastClickTime: Long = 0
    /**
     * When true, the dialog's continue-to-edit choice calls finishAffinity before returning.
     */
    private var openedFromIntentFilter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appPreference = AppPreferences.getInstance(this)
        // A null preferences instance counts the same as premium, so no ad is preloaded.
        if (appPreference != null && !appPreference.isPremium()) {
            AdHelper.preload(this)
        }
        binder = ActivitySquareResultBinding.inflate(layoutInflater)
        setContentView(binder.root)


        // Logs an open event only for the three known type values; a missing or different type
        // logs nothing.
        when (intent.getStringExtra("type")) {
            "Square" -> Analytics.logSquareOpened(this)
            "Collage" -> Analytics.logCollageOpened(this)
            "Filter" -> Analytics.logFilterOpened(this)
        }

        // With scoped storage, the path extra is parsed directly as a Uri string. Otherwise it is
        // treated as a file path and wrapped in a FileProvider content Uri under the given
        // authority. Both branches throw if the extra is missing.
        imageUri = if (ImageSaver.isScopedStorage()) {
            intent.getStringExtra("path")!!.toUri()
        } else {
            val file = File(intent.getStringExtra("path")!!)
            AppLog.log("PATHHHHHHHHHH => ${file}")
            FileProvider.getUriForFile(
                this@SquareResultActivity,
                "com.beldetra.ninecutforinstagram",
                file
            )
        }
        openedFromIntentFilter = intent.getBooleanExtra("isOpenIntentFilter", false)
        AppLog.log("SQUAREPICURI : ${imageUri}")

        AppLog.log("SQUARERESULT>>>> path = " + imageUri.path)

        // Memory and disk caching are both skipped, so every load reads the image from the Uri
        // itself.
        Glide.with(this)
            .load(imageUri)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binder.imageView)

        binder.backButton.setOnClickListener(this)
        binder.shareButton.setOnClickListener(this)
        binder.instagramButton.setOnClickListener(this)
        binder.whatsappButton.setOnClickListener(this)
        binder.messengerButton.setOnClickListener(this)
        binder.facebookButton.setOnClickListener(this)

        // show ad
        val adPreference = AppPreferences.getInstance(this)
        // INVISIBLE hides the ad container but keeps its space in the layout.
        if (adPreference != null && !adPreference.isPremium()) {
            loadNativeAd()
        } else {
            binder.adContainer.visibility = View.INVISIBLE
        }
    }

    private fun loadNativeAd() {
        // The listener handles only failure. On success, populateNativeAd stops and hides the
        // shimmer instead.
        val adLoader = AdLoader.Builder(this, resources.getString(R.string.admob_native_banner_id))
            .forNativeAd { nativeAd -> populateNativeAd(nativeAd) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    binder.shimmer.stopShimmer()
                    binder.shimmer.visibility = View.GONE
                }

            }).build()
        val request = AdRequest.Builder().build()
        adLoader.loadAd(request)
    }

    private fun populateNativeAd(nativeAd: NativeAd) {
        val appPreference = AppPreferences.getInstance(this)
        // Premium status is checked again when the ad arrives, and the ad is dropped if the user
        // is premium or the preferences are unavailable.
        if (appPreference == null || appPreference.isPremium()) {
            return
        }
        val styles = AdStyles.Builder().build()
        binder.nativeAdView.setStyles(styles)
        binder.nativeAdView.setNativeAd(nativeAd)
        binder.shimmer.stopShimmer()
        binder.shimmer.visibility = View.GONE
        binder.nativeAdView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        exitDialog?.dismiss()
        // Cleanup runs before super.onDestroy, while the activity is still a usable Context.
        ImageSaver.clearCache(this)
        super.onDestroy()
    }

    override fun onPause() {
        binder.shimmer.stopShimmer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binder.shimmer.startShimmer()
    }

    /**
     * Positive goes home. Negative returns through ImageUtils.returnHome, and first calls
     * finishAffinity when the screen was opened from an intent filter. Neutral only closes the
     * dialog. Because the dialog is cancellable, tapping outside it also dismisses it.
     */
    override fun onBackPressed() {
        if (exitDialog == null) {
            val title = getString(R.string.exit)
            val message = getString(R.string.are_you_sure_want_to_exit)
            val homeButton = DialogButton(getString(R.string.go_to_home), R.color.app_color)
            val editButton = DialogButton(getString(R.string.continue_to_edit))
            val cancelButton = DialogButton(getString(R.string.cancel))

            val dialogListener = object : DialogListener {
                override fun onPositiveClick() {
                    exitDialog?.dismiss()
                    navigateHome(this@SquareResultActivity)
                }

                override fun onNegativeClick() {
                    if (openedFromIntentFilter) finishAffinity()
                    exitDialog?.dismiss()
                    ImageUtils.returnHome(this@SquareResultActivity)
                }

                override fun onNeutralClick() {
                    exitDialog?.dismiss()
                }

            }
            exitDialog = MessageDialog(
                context = this,
                cancellable = true,
                title = title,
                message = message,
                positiveButton = homeButton,
                negativeButton = editButton,
                neutralButton = cancelButton,
                dialogListener = dialogListener
            )
        }
        exitDialog?.show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The on-screen back button takes the same dialog path as system back.
            binder.backButton.id -> onBackPressed()
            binder.shareButton.id -> {
                if (allowClick()) ImageUtils.shareImage(this, imageUri, "image/*")
            }

            // Unlike the other share buttons, the Instagram branch is not gated by allowClick.
            binder.instagramButton.id -> ImageUtils.shareToApp(
                "com.instagram.android",
                imageUri,
                this@SquareResultActivity
            )

            binder.whatsappButton.id -> {
                if (allowClick()) ImageUtils.shareToApp(
                    "com.whatsapp",
                    imageUri,
                    this@SquareResultActivity
                )
            }

            binder.messengerButton.id -> {
                if (allowClick()) ImageUtils.shareToApp(
                    "com.facebook.orca",
                    imageUri,
                    this@SquareResultActivity
                )
            }

            binder.facebookButton.id -> {
                if (allowClick()) ImageUtils.shareToApp(
                    "com.facebook.katana",
                    imageUri,
                    this@SquareResultActivity
                )
            }
        }
    }

    /**
     * Accepts a click only when 1500 ms or more have passed since the last accepted one. For
     * example, with lastClickTime at 10000, a tap at 11000 is rejected, while one at 11600 is
     * accepted and becomes the new reference point. Rejected taps leave lastClickTime unchanged.
     */
    private fun allowClick(): Boolean {
        return if (SystemClock.elapsedRealtime() - lastClickTime < 1500) false
        else {
            lastClickTime = SystemClock.elapsedRealtime()
            true
        }
    }
}
