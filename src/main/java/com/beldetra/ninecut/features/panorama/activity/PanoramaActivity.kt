/*
 * Loads one image into a crop view, lets the user pick a column count from a ratio list and tune
 * each tile between 1:1 and 4:5 with a slider, then crops and slices the image and opens a result
 * or preview screen. The column and row counts and the sliced URIs live in the shared GridSession
 * object, which both the ratio handlers and the slice callbacks read and write. Editing buttons
 * start disabled in onCreate and are enabled only when the crop view reports that loading
 * finished, which is also when the slider gets its range and listener. A separate Glide load keeps
 * the unedited bitmap that the filter screen works from.
 */
package com.beldetra.ninecut.features.panorama.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.slider.Slider
import com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView
import com.beldetra.ninecutforinstagram.R
import base.BaseActivity
import ee.ImageFilterFragment
import callback.LoadCallback
import callback.SliceCallback
import me.AdHelper
import y7.SpacingItemDecoration
import me.addFragment
import me.angleToRotation
import me.getImageUri
import me.ImageUtils
import me.isFromIntentFilter
import me.loadImageCallback
import me.prepareBackNavigation
import me.popFragmentsByTag
import ne.ActivityPanoramaBinding
import org.wysaid.nativePort.CGENativeLibrary
import qd.FilterListener
import listener.ItemSelectListener
import rd.AppPreferences
import sd.FilterSettings
import sd.GridRatioData
import sd.GridSession
import sd.PanoRatioData
import gridratio.GridRatioAdapter
import vd.Analytics
import xh.AppLog
import zd.Filter
import model.GridRatio
import model.Ratio
import resolution.GridResolutionAdapter

/**
 * Holds the screen state and handles clicks for the preview and filter buttons; other buttons get
 * lambdas in onCreate.
 */
class PanoramaActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binder: ActivityPanoramaBinding
    /**
     * Original bitmap from Glide, used as the filter source; it is null until Glide delivers it
     * and again after the load is cleared.
     */
    private var bitmap: Bitmap? = null
    private var imageUri: Uri? = null
    /**
     * Makes sure the banner loads only once, even though the layout listener fires on every layout
     * pass.
     */
    private var adShown = false
    /**
     * Time of the last accepted filter click, in elapsed-realtime milliseconds, used to ignore
     * taps less than 1500 ms apart.
     */
    private var lastClickTime = 0L
    /**
     * Filter last applied, handed back to the filter screen so it opens on the current choice.
     */
    private var currentFilter = FilterSettings.defaultFilter()

    private var isOpenedFromIntentFilter = false

    /**
     * Assigned in onCreate only when an image URI was found, and passed to every crop call.
     */
    private lateinit var imageMimeType: String

    private var gridRatios: MutableList<GridRatio> = mutableListOf()

    /**
     * Slices the image again whenever the launched screen returns RESULT_OK.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            makePanorama()
        }
    }

    /**
     * Shows a loading message and runs the crop with sliceCallback, which hides it again on
     * success or error.
     */
    private fun makePanorama() {
        showLoading("Making the panorama...")
        binder.cropImageView.crop(null).execute(
            sliceCallback,
            true,
            imageMimeType,
            false
        )
    }

    /**
     * Receives the sliced image URIs after Make Panorama.
     */
    private val sliceCallback: SliceCallback = object : SliceCallback {
        override fun onSuccess(arrayList: ArrayList<Uri>) {
            val session = GridSession
            // Stores the slices in the shared session before checking them, so an empty result
            // also replaces any earlier list.
            session.tempUris = arrayList

            if (session.tempUris.isEmpty()) {
                Toast.makeText(
                    applicationContext,
                    "Failed to slice your photo, please try again.",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // URIs are passed as strings because the intent holds a string list, with the
                // column and row counts alongside.
                val tempUris = ArrayList(session.tempUris.map { it.toString() })
                val intent =
                    Intent(this@PanoramaActivity, PanoramaResultActivity::class.java).apply {
                        putStringArrayListExtra("tempUris", tempUris)
                        putExtra("x", session.x)
                        putExtra("y", session.y)
                        putExtra("isOpenIntentFilter", isOpenedFromIntentFilter)
                    }
                openScreen(this@PanoramaActivity, intent)
            }
            hideLoading()
        }

        override fun onError(th: Throwable) {
            hideLoading()
            Toast.makeText(
                applicationContext,
                "Failed to slice your photo, please try again.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Tile-ratio list (1:1 and 4:5) kept in sync with the slider; it is assigned in onCreate,
     * before the crop view can report that loading finished.
     */
    private lateinit var panoSeekbarRatioAdapter: GridResolutionAdapter

    /**
     * Shows and loads a banner only for non-premium users; when preferences are unavailable the
     * container is hidden.
     */
    private fun setupAd() {
        val prefs = AppPreferences.getInstance(this)
        if (prefs != null && !prefs.isPremium()) {
            binder.linAdContainer.visibility = View.VISIBLE
            // The banner is loaded from a layout callback so the container has been laid out
            // before it is filled.
            binder.linAdContainer.viewTreeObserver.addOnGlobalLayoutListener {
                if (!adShown) {
                    adShown = true
                    AdHelper.loadBanner(this, binder.linAdContainer, null)
                }
            }
        } else {
            binder.linAdContainer.visibility = View.GONE
        }
    }


    /**
     * Callback for the crop view load; it finishes the screen setup once the image is shown.
     */
    private val seekbarListener: LoadCallback = SliderCallback()

    /**
     * Slider values that match a tile ratio, filled by initProgressValues: 80 for 1:1 and 100 for
     * 4:5.
     */
    private var progressValues: MutableList<Int> = mutableListOf()
    private var minProgress = 0
    private var maxProgress = 0

    private inner class SliderCallback : LoadCallback {
        override fun onSuccess() {
            // These buttons are disabled in onCreate and only enabled here, so the user cannot
            // preview, crop or rotate before the image is in the crop view.
            binder.btnPreview.setEnabled(true)
            binder.btnMakePanorama.setEnabled(true)
            binder.btnRotateRight.setEnabled(true)
            binder.btnRotateLeft.setEnabled(true)

            // Slider range is taken from progressValues, so it runs from 80 to 100; valueFrom is
            // set only on API 26 and later.
            binder.sliderRatio.valueTo = maxProgress.toFloat()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) binder.sliderRatio.valueFrom =
                minProgress.toFloat()
            // Starts at 80, which gives square tiles.
            binder.sliderRatio.value = 80f
            binder.sliderRatio.addOnChangeListener { slider, value, fromUser ->
                onValueChange(slider, value, fromUser)
            }
            hideLoading()
        }

        override fun onError(th: Throwable) {
            hideLoading()
            Toast.makeText(this@PanoramaActivity, "Failed to load the photo", Toast.LENGTH_LONG)
                .show()
        }

        /**
         * Keeps the ratio list in step with the slider and reshapes the crop frame without
         * animation.
         */
        private fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
            AppLog.log("PROGRESS CHANGED CALLED => $value")

            // The index in progressValues is used as the list position, so 80 selects position 0
            // and 100 position 1; values in between clear the selection.
            val index = progressValues.indexOf(value.toInt())
            if (index != -1) {
                // Call Adapter to set position
                panoSeekbarRatioAdapter.selectPosition(index)
            } else {
                // if an item is selected, deselect it
                if (panoSeekbarRatioAdapter.hasSelection()) {
                    panoSeekbarRatioAdapter.clearSelection()
                }
            }

            // The slider runs opposite to the crop ratio, so mirror it within its range
            val actualProgress: Int = maxProgress - value.toInt() + minProgress
            // Width is per-tile width times the column count over a height of 100; with 3 columns,
            // slider 80 gives 300:100 (three 1:1 tiles) and slider 100 gives 240:100 (three 4:5
            // tiles).
            binder.cropImageView.animateRatio(actualProgress * GridSession.x, 100, 0)
        }
    }

    /**
     * The order matters: the first entry becomes the minimum and the second the maximum.
     */
    private fun initProgressValues() {
        progressValues.add(80) // 1:1
        progressValues.add(100) // 4:5

        minProgress = progressValues[0]
        maxProgress = progressValues[1]
    }

    /**
     * Receives the slices for Preview; only the intent-filter flag is put in the intent, and the
     * slices stay in GridSession.tempUris.
     */
    private val previewCallback: SliceCallback = object : SliceCallback {
        override fun onSuccess(arrayList: ArrayList<Uri>) {
            val session = GridSession
            session.tempUris = arrayList

            // Loading is hidden first, so it is cleared on both the empty and the non-empty
            // branch.
            hideLoading()
            if (session.tempUris.isEmpty()) {
                Toast.makeText(
                    applicationContext,
                    "Failed to slice your photo, please try again.",
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            val intent = Intent(applicationContext, PanoramaPreviewActivity::class.java)
                .putExtra("isOpenIntentFilter", isOpenedFromIntentFilter)
            openScreen(this@PanoramaActivity, intent)
        }

        override fun onError(th: Throwable) {
            hideLoading()
            Toast.makeText(
                applicationContext,
                "Failed to slice your photo, please try again.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * If the filter fragment was open, Back only closes it; otherwise back navigation is prepared
     * and the activity handles Back as usual.
     */
    override fun onBackPressed() {
        if (!supportFragmentManager.popFragmentsByTag(listOf("image_filter_fragment"))) {
            prepareBackNavigation(this)
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binder.btnPreview.id -> {
                showLoading("Preparing preview...")
                // The preview crop uses previewCallback and passes false where Make Panorama
                // passes true.
                binder.cropImageView.crop(null).execute(previewCallback, false, imageMimeType, false)
            }

            binder.btnFilter.id -> {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // Does nothing until Glide has delivered the original bitmap.
                val currentOriginalBitmap = bitmap ?: return
                val filterListener = object : FilterListener {
                    override fun onDismiss() {
                        supportFragmentManager.popFragmentsByTag(
                            listOf("image_filter_fragment")
                        )
                    }

                    // Setting a new bitmap on the crop view can reset its rotation, so the current
                    // angle is read first and reapplied when it maps to a rotation.
                    override fun onApply(
                        bitmap: Bitmap,
                        filter: Filter
                    ) {
                        val rotation = angleToRotation(binder.cropImageView.getAngle())
                        binder.cropImageView.setImageBitmap(bitmap)
                        rotation?.let {
                            binder.cropImageView.rotateImage(it)
                        }
                        currentFilter = filter
                        supportFragmentManager.popFragmentsByTag(
                            listOf("image_filter_fragment")
                        )
                    }

                    override fun onSaveStarted() {}
                }

                val imageFilterFragment = ImageFilterFragment.newInstance()
                imageFilterFragment.setBitmap(currentOriginalBitmap)
                imageFilterFragment.setFilter(currentFilter)
                imageFilterFragment.setListener(filterListener)
                addFragment(
                    imageFilterFragment,
                    supportFragmentManager,
                    R.id.linearImageFilterContainer,
                    "image_filter_fragment"
                )
            }
        }
    }

    /**
     * Sets up the loading order: binding, ad, image URI and MIME type, the two image loads, the
     * column and row counts, then the controls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = ActivityPanoramaBinding.inflate(layoutInflater)
        setContentView(binder.root)

        setupAd()

        Analytics.logScreen("Panorama", this)

        val uri = getImageUri(intent)
        imageUri = uri
        if (uri != null) {
            imageMimeType = ImageUtils.getMimeType(this, uri)
        }
        isOpenedFromIntentFilter = intent.isFromIntentFilter()

        showLoading("Loading Image..")

        // Must run before the crop view load can finish, because the load callback reads
        // minProgress and maxProgress.
        initProgressValues()

        gridRatios = GridRatioData.createGridRatios()
        // This copy of the bitmap is kept for filtering; the crop view loads its own copy below.
        Glide.with(this)
            .asBitmap()
            .load(imageUri)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        AppLog.log("crop image height : " + resource.height.toString() + " width : " + resource.width.toString())
                        bitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        bitmap = null
                    }
                }
            )

        binder.cropImageView.load(imageUri).execute(seekbarListener)

        // After recreation the saved counts are restored; on a fresh start the third grid ratio's
        // width becomes the column count with one row.
        if (savedInstanceState != null) {
            GridSession.x = savedInstanceState.getInt("CommonX")
            GridSession.y = savedInstanceState.getInt("CommonY")
        } else {
            binder.cropImageView.setRatio(gridRatios[2].width, 1)
            binder.cropImageView.animateRatio(gridRatios[2].width, 1, 350)
            GridSession.x = gridRatios[2].width
            GridSession.y = 1
        }

        // Marks as selected only the grid ratio whose width and height match the session counts.
        for (gridRatio in gridRatios) {
            val session = GridSession
            gridRatio.isSelected = gridRatio.width == session.x && gridRatio.height == session.y
        }
        binder.btnPreview.setOnClickListener(this)
        binder.btnPreview.setEnabled(false)

        binder.rvGridRatio.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                this,
                androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                false
            )
        val ratioAdapter = GridRatioAdapter(
            this,
            gridRatios,
            object : GridRatioAdapter.OnRatioClickListener {
                // Updates the session counts and crop frame, then sets the slider back to 80; when
                // the value changes, the slider listener reshapes the frame for square tiles at
                // the new column count.
                override fun onRatioClicked(clicked: GridRatio) {
                    GridSession.x = clicked.width
                    GridSession.y = clicked.height
                    binder.cropImageView.setRatio(clicked.width, clicked.height)
                    binder.cropImageView.animateRatio(clicked.width, clicked.height, 350)

                    binder.sliderRatio.value = 80f
                }
            }
        )
        binder.rvGridRatio.adapter = ratioAdapter

        binder.rvGridRatio.addItemDecoration(
            SpacingItemDecoration(
                this,
                0.3f
            )
        )

        binder.btnMakePanorama.setOnClickListener {
            makePanorama()
        }

        // Disabled along with Preview and both rotate buttons until the load callback enables
        // them.
        binder.btnMakePanorama.setEnabled(false)

        binder.btnRotateRight.setOnClickListener {
            binder.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
        }
        binder.btnRotateRight.setEnabled(false)

        binder.btnRotateLeft.setOnClickListener {
            binder.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
        }
        binder.btnRotateLeft.setEnabled(false)

        binder.btnBack.setOnClickListener {
            onBackPressed()
        }

        binder.btnFilter.setOnClickListener(this)

        binder.rvPanoRatio.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )

        val seekbarRatios = PanoRatioData.createPanoRatios()
        panoSeekbarRatioAdapter = GridResolutionAdapter(
            seekbarRatios,
            object : ItemSelectListener {
                // Maps a tapped tile ratio to its slider value; the slider listener then animates
                // the crop frame, and other ratios leave the slider as it is.
                override fun onItemSelected(selectedItem: Ratio) {
                    if (selectedItem.width == 4 && selectedItem.height == 5) {
                        binder.sliderRatio.value = 100f
                    } else if (selectedItem.width == 1 && selectedItem.height == 1) {
                        binder.sliderRatio.value = 80f
                    }
                }
            },
            this,
            true
        )
        binder.rvPanoRatio.adapter = panoSeekbarRatioAdapter

        binder.rvPanoRatio.addItemDecoration(
            SpacingItemDecoration(
                this,
                0.3f
            )
        )

        // Registers the image-loading callback for the native filter library used by the filter
        // screen.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback(), null)
    }

    /**
     * Saves the column and row counts so onCreate can restore them and mark the matching grid
     * ratio after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("CommonX", GridSession.x)
        outState.putInt("CommonY", GridSession.y)
        super.onSaveInstanceState(outState)
    }
}
