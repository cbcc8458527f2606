/*
 * Lets the user pick a grid of columns and rows and a tile aspect ratio, rotate and filter a
 * loaded image, then slice it into tiles and open a result screen with the tile URIs. In onCreate
 * the image is loaded twice: Glide fills sourceBitmap, which feeds the filter screen, and the crop
 * view loads it through loadCallback, which enables the disabled controls when done. The grid size
 * lives in the shared GridSession x and y fields, which setGridRatio writes and the slice result,
 * the ratio list and onSaveInstanceState read. Slicing goes through the crop view's crop().execute
 * with sliceCallback, which stores the tile URIs in GridSession.tempUris before opening
 * GridResultActivity; the Next path instead launches GridPreviewActivity and slices when it
 * returns RESULT_OK.
 */
package com.beldetra.ninecut.features.grid.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.beldetra.ninecut.core.ui.common.view.simplecropview.CropImageView
import base.BaseActivity
import resolution.GridResolutionAdapter
import ee.ImageFilterFragment
import java.util.ArrayList
import me.AdHelper
import y7.SpacingItemDecoration
import me.addFragment
import me.angleToRotation
import me.cleanUp
import me.getImageUri
import me.ImageUtils
import me.isFromIntentFilter
import me.loadImageCallback
import me.popFragmentsByTag
import databinding.ActivityGridBinding
import org.wysaid.nativePort.CGENativeLibrary
import qd.FilterListener
import listener.ItemSelectListener
import gridratio.GridRatioAdapter
import rd.AppPreferences
import sd.FilterSettings
import common.GridRatioSource
import sd.GridSession
import common.RatioPresets
import dialog.CustomRatioDialog
import callback.LoadCallback
import callback.SliceCallback
import customratio.RatioSelectListener
import vd.Analytics
import xh.AppLog
import zd.Filter
import model.GridRatio
import model.Ratio

/**
 * Also serves as the click listener for every button, dispatching on view id in onClick.
 */
class GridActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityGridBinding
    private var imageUri: Uri? = null
    private lateinit var imageMimeType: String
    /**
     * An entry whose width and height are both 0 opens the custom grid dialog instead of being
     * applied directly.
     */
    private var gridRatios: List<GridRatio> = mutableListOf()
    private lateinit var rvLayoutManager: LinearLayoutManager
    private lateinit var gridRatioAdapter: GridRatioAdapter
    /**
     * Handed to the filter fragment so it opens on the last applied filter, and replaced in
     * onApply.
     */
    private var currentFilter: Filter = FilterSettings.defaultFilter()
    /**
     * Set by the Glide target and reset to null in onLoadCleared; the filter button does nothing
     * while it is null.
     */
    private var sourceBitmap: android.graphics.Bitmap? = null
    /**
     * Guards loadAd, because the global layout listener that calls it is never removed and fires
     * on every layout pass.
     */
    private var adLoaded = false
    private var lastClickTime = 0L

    private var openedFromIntentFilter = false
    /**
     * Index into gridRatios used when there is no saved state, so the list needs at least three
     * entries.
     */
    private val DEFAULT_RATIO_INDEX = 2

    private lateinit var gridResolutionAdapter: GridResolutionAdapter
    /**
     * Aspect of a single tile; setGridRatio multiplies it by the grid size to shape the crop
     * frame.
     */
    private var currentRatio: Ratio = RatioPresets.defaultRatio()
    private val sliceCallback: SliceCallback = object : SliceCallback {
        override fun onSuccess(uris: ArrayList<Uri>) {
            // An empty list is treated as a failed slice: the toast is shown and no screen is
            // opened.
            GridSession.tempUris = uris
            hideLoading()
            if (GridSession.tempUris.size == 0) {
                Toast.makeText(
                    applicationContext,
                    "Failed to slice your photo, please try again.",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // URIs are sent as strings because putStringArrayListExtra takes only String lists.
            val listString = mutableListOf<String>()
            for (slice in GridSession.tempUris) {
                listString += slice.toString()
            }
            val intent = Intent(this@GridActivity, GridResultActivity::class.java)
            intent.putStringArrayListExtra("tempUris", ArrayList(listString))
            intent.putExtra("x", GridSession.x)
            intent.putExtra("y", GridSession.y)
            // Compares the Ratio objects with ==, whereas startSlicing compares width and height
            // field by field.
            intent.putExtra("is_vertical", currentRatio == RatioPresets.defaultRatio())
            intent.putExtra("isOpenIntentFilter", openedFromIntentFilter)
            openScreen(this@GridActivity, intent)
        }

        override fun onError(e: Throwable) {
            hideLoading()
            AppLog.log("Error slice : ${e.message}")
            Toast.makeText(
                applicationContext,
                "Failed to slice your photos",
                Toast.LENGTH_LONG
            ).show()
        }

    }
    private val loadCallback: LoadCallback = object : LoadCallback {

        // Enables the controls that onCreate disabled, so slicing, rotating and Next become
        // available only after the crop view holds the image.
        override fun onSuccess() {
            with(binding) {
                sliceButton.isEnabled = true
                rotateRight.isEnabled = true
                rotateLeft.isEnabled = true
                nextButton.isEnabled = true
            }
            hideLoading()
        }

        override fun onError(e: Throwable) {
            hideLoading()
            Toast.makeText(
                applicationContext,
                "Failed to load the photo ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val imagePickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleImagePickResult(result)
    }

    private fun startSlicing() {

        showLoading("Slicing...")

        // A tile ratio that matches the default preset in width and height is passed to execute as
        // the last flag.
        AppLog.log("ISVERTICAL GRID =>> ${currentRatio == RatioPresets.defaultRatio()}")

        val defaultRatio = RatioPresets.defaultRatio()
        // imageMimeType must already be set, which happens in onCreate only when an image URI was
        // found.
        binding.cropView.crop(null)
            .execute(
                sliceCallback,
                false,
                imageMimeType,
                currentRatio.width == defaultRatio.width &&
                        currentRatio.height == defaultRatio.height
            )
    }

    private fun setupAdContainer() {

        val prefs = AppPreferences.getInstance(this)

        // A null preferences instance is handled the same as a premium user: no ad container is
        // shown.
        if (prefs == null || prefs.isPremium()) {
            binding.adContainer.visibility = View.GONE
            return
        }

        binding.adContainer.visibility = View.VISIBLE

        // Loading waits for layout so the container has its size; later layouts are absorbed by
        // adLoaded.
        binding.adContainer.viewTreeObserver
            .addOnGlobalLayoutListener { loadAd() }
    }

    private fun loadAd() {

        if (adLoaded) return
        adLoaded = true

        AdHelper.loadBanner(this, binding.adContainer, null)
    }

    private fun showCustomRatioDialog() {

        // The dialog changes only the grid size; the current tile ratio stays as it is.
        val dialog = CustomRatioDialog(this,
            object : RatioSelectListener {
                override fun onRatioSelected(width: Int, height: Int) {
                    setGridRatio(
                        x = width,
                        y = height,
                        ratio = currentRatio
                    )
                    // Marks the first entry of the grid list as selected after a custom size is
                    // applied.
                    gridRatioAdapter.setSelectedPosition(0)

                }
            }
        )
        dialog.show()
    }

    private fun handleImagePickResult(result: ActivityResult) {

        // Any result code other than RESULT_OK is ignored, so cancelling the preview leaves the
        // screen unchanged.
        when (result.resultCode) {
            RESULT_OK -> startSlicing()
        }
    }

    /**
     * Example: x = 3, y = 1 and a 4:5 tile ratio give animateRatio(12, 5, 0), a frame three tiles
     * wide and one tile high.
     */
    private fun setGridRatio(x: Int, y: Int, ratio: Ratio) {

        AppLog.log("RATIOOOOO => ${ratio.width} x ${ratio.height}")

        currentRatio = ratio
        binding.cropView.setRatio(x, y)
        binding.cropView.animateRatio(ratio.width * x, ratio.height * y, 0)
        GridSession.x = x
        GridSession.y = y
        // Next is shown only for three columns; whether it can be tapped still depends on
        // loadCallback having run.
        if (GridSession.x == 3)
            binding.nextButton.visibility = View.VISIBLE
        else
            binding.nextButton.visibility = View.GONE
    }

    override fun onBackPressed() {
        // A back press first closes an open filter fragment; only when nothing is popped does it
        // clean up and leave.
        if (!supportFragmentManager
            .popFragmentsByTag(listOf("image_filter_fragment"))
        ) {
            cleanUp(false)
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.backButton.id -> onBackPressed()
            binding.rotateLeft.id -> {
                binding.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
            }
            binding.rotateRight.id -> {
                binding.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
            }
            binding.nextButton.id -> {
                // The cropped bitmap goes through GridSession rather than the intent, and the
                // preview screen reads it from there.
                GridSession.croppedBitmap = binding.cropView.getCroppedBitmap()
                val intent = Intent(this, GridPreviewActivity::class.java)
                intent.putExtra("is_vertical", currentRatio == RatioPresets.defaultRatio())
                imagePickLauncher.launch(intent)
            }

            binding.filterButton.id -> {

                // Ignore repeated taps within 1.5 seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) return

                lastClickTime = SystemClock.elapsedRealtime()


                // Skips the tap while Glide has not delivered the bitmap.
                val source = sourceBitmap ?: return

                val listener = object : FilterListener {
                    override fun onDismiss() {
                        supportFragmentManager.popFragmentsByTag(
                            listOf(
                                "image_filter_fragment"
                            )
                        )
                    }

                    // The fragment filters the original sourceBitmap, so filters do not stack; the
                    // crop view gets the result in its place.
                    override fun onApply(bitmap: android.graphics.Bitmap, filter: Filter) {

                        // The crop angle is read before setImageBitmap and reapplied afterward, so
                        // the new image keeps the user's rotation; when angleToRotation returns
                        // null, no rotation is applied.
                        val rotateDegree = angleToRotation(binding.cropView.getAngle())
                        val angle = binding.cropView.getAngle()
                        AppLog.log("ROTATIONIMAGE>>>> rotateDegree : $rotateDegree , angle : $angle")
                        binding.cropView.setImageBitmap(bitmap)
                        if (rotateDegree != null) {
                            binding.cropView.rotateImage(rotateDegree)
                        }
                        currentFilter = filter
                        supportFragmentManager.popFragmentsByTag(
                            listOf(
                                "image_filter_fragment"
                            )
                        )
                    }

                    override fun onSaveStarted() {
                    }
                }
                val fragment = ImageFilterFragment.newInstance()
                fragment.setBitmap(source)
                fragment.setFilter(currentFilter)
                fragment.setListener(listener)
                // The tag is the one that onDismiss, onApply and onBackPressed pop.
                addFragment(fragment, supportFragmentManager, binding.fragmentContainer.id, "image_filter_fragment")

            }

            binding.sliceButton.id -> {
                startSlicing()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityGridBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupAdContainer()
        Analytics.logScreen("Grid", this)
        // The loading overlay stays until loadCallback hides it on success or error.
        showLoading("Loading Image...")

        imageUri = getImageUri(intent)
        openedFromIntentFilter = intent.isFromIntentFilter()

        // imageMimeType is lateinit and is assigned only when a URI was found.
        imageUri?.let { imageMimeType = ImageUtils.getMimeType(this, it) }

        FirebaseCrashlytics.getInstance().log("GridActivity => $imageUri")


        // This bitmap is used only as filter input; the crop view loads its own copy below.
        Glide.with(this)
            .asBitmap()
            .load(imageUri)
            .into(object : CustomTarget<android.graphics.Bitmap>() {
                override fun onResourceReady(
                    resource: android.graphics.Bitmap,
                    transition: Transition<in android.graphics.Bitmap>?
                ) {
                    AppLog.log("crop image height : ${resource.height} width : ${resource.width}")
                    sourceBitmap = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    sourceBitmap = null
                }
            })

        binding.cropView.load(imageUri).execute(loadCallback)

        gridRatios = GridRatioSource.gridRatios()

        // On recreation only the grid columns and rows are restored; currentRatio falls back to
        // the default preset and the crop view is set up with the restored grid.
        setGridRatio(
            x = savedInstanceState?.getInt("CommonX") ?: gridRatios[DEFAULT_RATIO_INDEX].width,
            y = savedInstanceState?.getInt("CommonY") ?: gridRatios[DEFAULT_RATIO_INDEX].height,
            ratio = currentRatio
        )
        // Marks the preset that matches the restored grid; a custom size that matches no preset
        // leaves none selected.
        for (ratio in gridRatios) {
            ratio.isSelected =
                ratio.width == GridSession.x && ratio.height == GridSession.y
        }



        rvLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.ratioRecycler.layoutManager = rvLayoutManager

        gridRatioAdapter = GridRatioAdapter(
            this,
            gridRatios,
            object : GridRatioAdapter.OnRatioClickListener {
                override fun onRatioClicked(ratio: GridRatio) {
                    // The 0 x 0 entry opens the custom size dialog.
                    if (ratio.width == 0 && ratio.height == 0) {
                        showCustomRatioDialog()
                    } else {
                        setGridRatio(
                            x = ratio.width,
                            y = ratio.height,
                            ratio = currentRatio
                        )
                    }
                }
            }
        )

        binding.ratioRecycler.adapter = gridRatioAdapter

        binding.ratioRecycler.addItemDecoration(
            SpacingItemDecoration(this, 0.3f)
        )


        AppLog.log("GRIDACTIVITY >>>> COM Common.x : ${GridSession.x} ,  Common.y : ${GridSession.y}")

        binding.sliceButton.setOnClickListener(this)
        // The slice, Next and rotate buttons stay disabled until loadCallback succeeds; the filter
        // button is guarded by the null check on sourceBitmap instead.
        binding.sliceButton.isEnabled = false

        binding.nextButton.setOnClickListener(this)
        binding.nextButton.isEnabled = false



        binding.filterButton.setOnClickListener(this)

        binding.rotateRight.setOnClickListener(this)
        binding.rotateRight.isEnabled = false

        binding.rotateLeft.setOnClickListener(this)
        binding.rotateLeft.isEnabled = false


        binding.backButton.setOnClickListener(this)
        binding.resolutionRecycler.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )

        val ratios = RatioPresets.ratios()

        gridResolutionAdapter = GridResolutionAdapter(
            ratios,
            object : ItemSelectListener {
                // Choosing a resolution keeps the current grid size and changes only the tile
                // ratio.
                override fun onItemSelected(ratio: Ratio) {
                    setGridRatio(
                        GridSession.x,
                        GridSession.y,
                        ratio
                    )
                }
            },
            this,
            true
        )



        binding.resolutionRecycler.adapter = gridResolutionAdapter

        binding.resolutionRecycler.addItemDecoration(
            SpacingItemDecoration(this, 0.3f)
        )
        // A failure to set the native image callback is logged and sent to Crashlytics, and the
        // screen keeps running.
        try {
            CGENativeLibrary.setLoadImageCallback(
                loadImageCallback(),
                null
            )

        }
        catch (e: Exception) {
            AppLog.log("CGENativeLibrary filed to load :${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the grid size is saved; on recreation the tile ratio goes back to the default
        // preset.
        outState.putInt("CommonX", GridSession.x)
        outState.putInt("CommonY", GridSession.y)
        super.onSaveInstanceState(outState)

    }
}
