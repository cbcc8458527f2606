/*
 * Shows the cropped bitmap held in GridSession with white divider lines over it at each cell
 * boundary. It finishes with RESULT_OK on confirm, or RESULT_CANCELED on cancel, system back or
 * toolbar home. onCreate reads the is_vertical extra before addGridDividers, which uses it to size
 * rows. A banner ad loads once after layout, and only for users who are not premium. The instagram
 * button gets a click handler only when the "instagram" flag JSON is non-null and non-empty.
 */
package com.beldetra.ninecut.features.grid.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.beldetra.ninecutforinstagram.R
import me.AdHelper
import me.AppConstants
import me.ImageUtils
import ne.GridPreviewBinding
import org.json.JSONObject
import base.BaseActivity
import rd.AppPreferences
import sd.GridSession
import vd.FeatureFlags
import xh.AppLog

class GridPreviewActivity : BaseActivity() {

    /**
     * The global layout listener stays registered and fires on every layout pass, so this flag
     * keeps the banner from being requested more than once.
     */
    private var adLoaded = false

    lateinit var binder: GridPreviewBinding

    /**
     * When true, each row is 4/3 of the cell width tall; otherwise rows are square.
     */
    private var isVertical = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binder = GridPreviewBinding.inflate(layoutInflater)
        setContentView(binder.root)

        // Must be set before addGridDividers runs, since that method uses it to size the rows.
        isVertical = intent.getBooleanExtra("is_vertical", false)

        setupAdContainer()

        val state = GridSession
        binder.previewImage.setImageBitmap(state.croppedBitmap)

        AppLog.log("GRIDPREVIEW >>> bitmap : ${state.croppedBitmap}")

        addGridDividers()

        binder.cancelButton.setOnClickListener {
            cancelClicked(it)
        }

        val instagramJson = FeatureFlags.get().getJson("instagram")
        // If the JSON is missing or empty, the button gets no listener and tapping it does
        // nothing.
        if (instagramJson != null && instagramJson.toString().isNotEmpty()) {
            binder.instagramButton.setOnClickListener {
                openInstagramLink(instagramJson, it)
            }
        }

        binder.confirmButton.setOnClickListener {
            confirmClicked(it)
        }
    }

    private fun setupAdContainer() {
        val premiumState = AppPreferences.getInstance(this)

        // The ad container is only shown when the preferences are available and the user is not premium
        if (premiumState != null && !premiumState.isPremium()) {
            binder.linAdContainer.visibility = View.VISIBLE
            binder.linAdContainer.viewTreeObserver.addOnGlobalLayoutListener {
                if (!adLoaded) {
                    adLoaded = true
                    AdHelper.loadBanner(this, binder.linAdContainer, null)
                }
            }
        } else {
            binder.linAdContainer.visibility = View.GONE
        }
    }


    private fun cancelClicked(view: View) {
        finishWithResult(RESULT_CANCELED)
    }

    private fun openInstagramLink(json: JSONObject, view: View) {
        // JSONObject.getString throws JSONException when there is no "link" key.
        val url = json.getString("link")
        ImageUtils.openLink(this, url)
    }

    private fun confirmClicked(view: View) {
        finishWithResult(RESULT_OK)
    }

    override fun onBackPressed() {
        // Called when the system back button is pressed
        finishWithResult(RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Called when the toolbar back button is pressed
            finishWithResult(RESULT_CANCELED)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every exit path comes through here, so a result code is always set before closeActivity
     * runs.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        closeActivity(this)
    }

    private fun addGridDividers() {

        val gridSession = GridSession
        // The division below would throw if x were zero. If either count is zero, a non-fatal
        // exception is recorded and no dividers are drawn.
        if (gridSession.x == 0 || gridSession.y == 0) {
            FirebaseCrashlytics.getInstance()
                .recordException(
                    RuntimeException("Common x = ${gridSession.x} or y = ${gridSession.y} is zero")
                )
            return
        }

        // Integer division drops the remainder. For example, a width of 1080 with x = 3 gives 360,
        // so rows are 480 tall in vertical mode and 360 otherwise.
        val cellWidth = AppConstants.screenWidth / gridSession.x
        val commonH = if (isVertical) (cellWidth * 4 / 3) else cellWidth

        AppLog.log("GRIDPREVIEW >>>  Common x : ${gridSession.x} , y : ${gridSession.y}")

        // ---- Vertical lines ----
        for (i in 1 until gridSession.x) {
            val divider = ImageView(this).apply {
                setBackgroundColor(Color.WHITE)
            }
            val lp = FrameLayout.LayoutParams(2, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                leftMargin = i * cellWidth
            }
            binder.gridContainer.addView(divider, lp)
        }

        // ---- Horizontal lines ----
        for (i in 1 until gridSession.y) {
            val divider = ImageView(this).apply {
                setBackgroundColor(Color.WHITE)
            }
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 2
            ).apply {
                topMargin = i * commonH
            }
            binder.gridContainer.addView(divider, lp)
        }
    }
}
