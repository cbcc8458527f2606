/*
 * Hosts an image filter fragment for the picture named in the launching intent and saves the
 * result. onCreate decodes the picture, sets the native library's image loader and adds the
 * fragment with a listener. On apply, the bitmap is saved to a Filter folder in a format picked
 * from the source MIME type, and SquareResultActivity opens with its path. Back presses and
 * fragment dismissals both lead to one lazily built save dialog, and users who are not premium get
 * a banner loaded once after layout.
 */
package com.beldetra.ninecut.features.filter.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.beldetra.ninecut.features.squarepic.activity.SquareResultActivity
import com.beldetra.ninecutforinstagram.R
import base.BaseActivity
import ce.MessageDialog
import ee.ImageFilterFragment
import me.AdHelper
import me.ImageSaver
import me.ImageUtils
import me.addFragment
import me.getImageUri
import me.isFromIntentFilter
import me.loadImageCallback
import ne.ActivityFilterBinding
import org.wysaid.nativePort.CGENativeLibrary
import qd.DialogListener
import qd.FilterListener
import rd.AppPreferences
import sd.FilterSettings
import vd.Analytics
import xh.AppLog
import zd.DialogButton
import zd.Filter

class FilterActivity : BaseActivity() {
    private lateinit var binding: ActivityFilterBinding
    private var dialog: MessageDialog? = null

    private lateinit var imageUri: Uri
    private var adShown = false
    /**
     * Result of isFromIntentFilter on the launching intent, forwarded to SquareResultActivity.
     */
    private var openIntentFilter: Boolean = false


    private fun initAdContainer() {
        val appPreferences = AppPreferences.getInstance(this)
        // Missing preferences are treated like premium: the container is hidden and no ad loads.
        if (appPreferences == null || appPreferences.isPremium()) {
            binding.linAdContainer.setVisibility(View.GONE)
        } else {

            binding.linAdContainer.setVisibility(View.VISIBLE)
            val activity = this
            // The global layout listener can fire on every layout pass; loadAd's adShown flag
            // limits it to one banner request.
            binding.linAdContainer.viewTreeObserver.addOnGlobalLayoutListener { loadAd(activity) }
        }
    }

    private fun loadAd(activity: FilterActivity) {
        if (!activity.adShown) {
            activity.adShown = true
            AdHelper.loadBanner(activity, activity.binding.linAdContainer, null)
        }
    }

    private fun showSaveDialog() {
        // Built once and kept in dialog, so later back presses reshow the same instance. Its three
        // callbacks go home, request a save, or hand control back to the fragment.
        if (dialog == null) {
            val title: String = getString(R.string.save_img)
            val message: String = getString(R.string.filter_result_back)
            val btn2: DialogButton = DialogButton(getString(R.string.go_to_home))
            val btn1: DialogButton = DialogButton(getString(R.string.continue_to_edit))
            val btn: DialogButton = DialogButton(getString(R.string.save), R.color.app_color);
            dialog = MessageDialog(
              this,
              true,
              title,
              message,
              btn2,
              btn1,
              btn,
              object : DialogListener {
                  override fun onPositiveClick() {
                      dialog?.dismiss()
                      navigateHome(this@FilterActivity)
                  }

                  override fun onNeutralClick() {
                      dialog?.dismiss()
                      ImageUtils.requestSave(this@FilterActivity)
                  }

                  override fun onNegativeClick() {
                      // Looks the fragment up by the tag used in onCreate, so it also finds one
                      // restored after recreation.
                      val fragment = supportFragmentManager.findFragmentByTag("image_filter_fragment") as ImageFilterFragment?
                      if (fragment != null) {
                        fragment!!.continueToEdit()
                      }
                      dialog?.dismiss()
                  }
              })
        }
        dialog?.show()
    }

    /**
     * super is not called, so back never closes the screen directly; the user leaves through the
     * dialog.
     */
    override fun onBackPressed() {
        this.showSaveDialog()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        var binding: ActivityFilterBinding
        var layoutInflater = this.layoutInflater;
        binding = ActivityFilterBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        this.initAdContainer()
        Analytics.logScreen("Filter", this)


        getImageUri(this.intent)?.let { uri ->
            imageUri = uri
        }
        openIntentFilter = intent.isFromIntentFilter()
        val listener: FilterListener = object : FilterListener {
            override fun onDismiss() {
                this@FilterActivity.showSaveDialog()
            }

            override fun onApply(bitmap: Bitmap, filter: Filter) {
                // The source picture's MIME type goes to getCompressFormat to pick how the
                // filtered bitmap is written. The saved location is sent on as path with type
                // Filter.
                val mimeType: String? =
                  ImageUtils.getMimeType(this@FilterActivity, imageUri)
                var xbitmap = imageUri


                AppLog.log("FILTERTRNASPARENT >>>> uri = ${xbitmap}")
                AppLog.log("FILTERTRNASPARENT >>>> onImageDone mimeType $mimeType")


                val path = ImageSaver.saveBitmap(
                  this@FilterActivity,
                  ImageSaver.getCompressFormat(mimeType),
                  bitmap,
                  folderName = "Filter",
                  timeMillis = System.currentTimeMillis()
                ).toString()
                this@FilterActivity.openScreen(this@FilterActivity, Intent(this@FilterActivity, SquareResultActivity::class.java).putExtra("path", path).putExtra("type", "Filter").putExtra("isOpenIntentFilter", openIntentFilter))
            }

            override fun onSaveStarted() {
                this@FilterActivity.showLoading("Saving image...")
            }
        };
        // Set before the fragment is created or re-attached below.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback(), null)
        // Reads imageUri, which is set from the intent just above; a null result adds no fragment
        // on a fresh start.
        val decodeBitmap = ImageUtils.loadBitmap(this, imageUri)

        AppLog.log("FILTERTRNASPARENT >>>> onImageDone bitmap $decodeBitmap")
        // After recreation (bundle not null) the fragment manager restores the existing fragment,
        // and adding another would duplicate it. The restored fragment gets this listener and the
        // picture set again instead.
        if (decodeBitmap != null && bundle == null) {
            val newInstance: ImageFilterFragment = ImageFilterFragment.newInstance()
            newInstance.setBitmap(decodeBitmap)
            newInstance.setFilter(FilterSettings.defaultFilter())
            newInstance.setListener(listener)
            addFragment(
              newInstance,
              this@FilterActivity.supportFragmentManager,
              R.id.linearFilterContainer,
              "image_filter_fragment"
            )
        } else if (bundle != null) {
            (supportFragmentManager.findFragmentByTag("image_filter_fragment") as ImageFilterFragment?)?.let {
                it.setListener(listener)
                // The restored fragment gets the newly decoded picture only when decoding
                // succeeded.
                decodeBitmap?.let(it::setBitmap)
            }
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window when it is
        // destroyed.
        if (this.dialog != null) {
            this.dialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onResume() {
        this.initCommon()
        super.onResume()
    }
}
