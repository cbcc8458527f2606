/*
 * Shows an image in a crop view, lets the user pick an aspect ratio, rotate or flip it, and saves
 * the cropped result when Done is tapped. The "type" extra drives all three stages: how the image
 * is loaded, which file name it is saved under, and where the result goes. The result is returned
 * to the caller or handed on to the filter or square screen. The image is loaded on an IO
 * coroutine and posted back to the main thread. Ratio choices from the horizontal list arrive
 * through onItemSelected and set the crop shape and the oval flag read at save time.
 */
package com.beldetra.ninecut.core.ui.common.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import resolution.GridResolutionAdapter
import base.BaseActivity
import com.canhub.cropper.CropImageView
import com.beldetra.ninecut.features.filter.activity.FilterActivity
import com.beldetra.ninecut.features.squarepic.activity.SquareActivity
import com.beldetra.ninecutforinstagram.R
import databinding.ActivityCropBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.ItemSelectListener
import model.Ratio
import repository.RatioRepository
import me.AppConstants
import me.ImageSaver
import me.ImageUtils
import y7.SpacingItemDecoration
import xh.AppLog
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CropActivity : BaseActivity(),ItemSelectListener {

    private lateinit var binding: ActivityCropBinding
    /**
     * Request type from the intent; stays empty when the extra is missing, which sends loading,
     * naming and routing down their default branches.
     */
    private var type: String = ""
    /**
     * Set only by onItemSelected, true just for the "Circle" ratio, and forwarded as the "isOval"
     * extra.
     */
    private var isOval: Boolean = false
    private var lastClickTime = 0L
    /**
     * Written on the IO coroutine once loading ends and read at save time to clamp crop points to
     * the image bounds.
     */
    private var bitmap : Bitmap?= null
    /**
     * Both scopes share this job, so the single cancel in onDestroy stops pending loading and the
     * UI post together.
     */
    private var job = Job()
    private val uiScope = CoroutineScope(job + Dispatchers.Main)
    private val ioScope = CoroutineScope(job + Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener{
            onBackPressed()
        }

        var path = ""
        val pathExtras = intent.getStringExtra("path")
        if (!pathExtras.isNullOrEmpty()) {
            path = pathExtras
        }
        val typeExtra = intent.getStringExtra("type")
        if (!typeExtra.isNullOrEmpty()) {
            type = typeExtra
        }

        //Show custom done button text
        val doneButtonName = intent.getStringExtra("btnDoneName")
        if (doneButtonName != null) {
            binding.doneButton.text = doneButtonName
        }

        // Filter crops load a copy scaled to AppConstants.maxDimension; every other type loads the
        // image as is.
        ioScope.launch {

            // Load the image to crop
            val loadedBitmap = if(type == "request_image_type_crop_from_filter") {

                val uri = Uri.parse(path)
                ImageUtils.loadBitmapScaled(this@CropActivity,uri,AppConstants.maxDimension)
            }else{
                val uri = Uri.parse(path)
                ImageUtils.loadBitmap(this@CropActivity,uri)
            }
            bitmap = loadedBitmap
            // The view may only be touched on the main thread, so the loaded bitmap is handed to
            // uiScope.
            uiScope.launch {
                binding.cropImageView.setImageBitmap(loadedBitmap)
            }
        }

        val uri = Uri.parse(path)
        // The mime type's subtype ("jpeg", "png") is read once here and reused as the file extension
        // and save format when Done is tapped.
        val mimeType = ImageUtils.getMimeType(this, uri).substringAfter('/')
        AppLog.log("crop image mime type: $mimeType")

        val ratios = RatioRepository.getRatios()
        // Cropping starts free-form until a ratio is picked from the list.
        binding.cropImageView.setFixedAspectRatio(false)
        binding.cropImageView.cornerShape = CropImageView.CropCornerShape.RECTANGLE

        // This activity is passed both as context and as the ItemSelectListener that receives
        // ratio taps.
        val adapter = GridResolutionAdapter(ratios, this, this, true)
        binding.ratioRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.ratioRecyclerView.adapter = adapter

        val spacingInDp = 0.4f
        val itemDecoration = SpacingItemDecoration(this, spacingInDp)
        binding.ratioRecyclerView.addItemDecoration(itemDecoration)

        binding.rotateRightButton.setOnClickListener {
            binding.cropImageView.rotateImage(90)
        }
        binding.rotateLeftButton.setOnClickListener {
            binding.cropImageView.rotateImage(-90)
        }
        binding.flipHorizontalButton.setOnClickListener {
            binding.cropImageView.flipImageHorizontally()
        }
        binding.flipVerticalButton.setOnClickListener {
            binding.cropImageView.flipImageVertically()
        }

        binding.doneButton.setOnClickListener {
            // Ignore repeated taps within three seconds
            if (SystemClock.elapsedRealtime() - lastClickTime < 3000L){
                return@setOnClickListener
            }else {
                // The button is hidden and the spinner shown until saveCropResult finishes or
                // resets them on a null crop.
                binding.doneButton.visibility = View.INVISIBLE
                binding.loadingView.visibility = View.VISIBLE
                lastClickTime = SystemClock.elapsedRealtime()
                saveCropResult(mimeType)
            }
        }
    }

    private fun saveCropResult(mimeType: String) {
        var fileName: String
        // Foreground, square and collage crops are saved under the foreground name; background,
        // filter and any other type use the background name.
        when (type) {
            "request_image_type_foreground", "request_image_type_crop_from_square", "request_image_type_crop_from_collage" -> {
                fileName = resources.getString(R.string.file_name_fg)
            }
            else -> {
                fileName = resources.getString(R.string.file_name_bg)
            }
        }
        // The crop result is nullable; when it is null nothing is written or returned and the
        // Done button is shown again.
        val croppedImage = binding.cropImageView.getCroppedImage()
        if (croppedImage == null) {
            binding.loadingView.visibility = View.INVISIBLE
            binding.doneButton.visibility = View.VISIBLE
            // Clearing the timestamp lets the very next tap retry instead of waiting out the
            // three-second window.
            lastClickTime = 0L
            return
        }
        // The extension and the compression format both come from the source mime subtype, e.g.
        // "png" gives "name.png".
        val file = ImageSaver.saveBitmap(croppedImage, this, ImageSaver.getCompressFormat(mimeType), "$fileName.$mimeType")

        AppLog.log("crop image file name: $fileName.$mimeType")
        AppLog.log("crop image file path: ${file.path}")

        when (type) {
            "request_image_type_background",
            "request_image_type_foreground" -> {

                setResult(RESULT_OK, Intent().putExtra("path", file.path)
                    .putExtra("isOval", isOval))
                closeActivity(this)
            }

            "request_image_type_crop_from_square", "request_image_type_crop_from_collage" -> {
                val coordinates = binding.cropImageView.cropPoints
                // Crop points are clamped to the loaded bitmap, with 0 as the upper bound when
                // none is loaded, and rounded. E.g. points spanning 10.4,-3 to 510.6,300 on a
                // 500x400 bitmap give left 10, top 0, right 500, bottom 300.
                val left = max(0.0f, ImageUtils.pointLeft(coordinates)).roundToInt()
                val top = max(0.0f, ImageUtils.pointTop(coordinates)).roundToInt()
                val right = min((bitmap?.width?.toFloat() ?: 0f), ImageUtils.pointRight(coordinates)).roundToInt()
                val bottom = min((bitmap?.height?.toFloat() ?: 0f), ImageUtils.pointBottom(coordinates)).roundToInt()

                AppLog.log("CROPBITMAP = $left -- $top -- ${(right - left)} -- ${(bottom - top)} -- ${bitmap?.width}-- ${bitmap?.height} -- ${coordinates.contentToString()}")

                // The "right" and "bottom" extras carry width and height, not edges; in the
                // example above they are 490 and 300.
                setResult(
                    RESULT_OK, Intent()
                        .putExtra("path", file.path)
                        .putExtra("left", left)
                        .putExtra("top", top)
                        .putExtra("right", right - left)
                        .putExtra("bottom", bottom - top)
                )
                closeActivity(this)
            }
            "request_image_type_crop_from_filter" -> {
                // The filter and square branches start a new screen and finish, rather than
                // returning a result to the caller.
                openScreen(
                    this,
                    Intent(this, FilterActivity::class.java)
                        .putExtra("path", file.path)
                )

                finish()
            }
            else -> {

                AppLog.log("CropImage isOval : ${isOval}")
                openScreen(
                    this, Intent(this, SquareActivity::class.java)
                    .putExtra("path", file.path)
                    .putExtra("isOval", isOval)
                )
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        closeActivity(this)
    }

    override fun onItemSelected(ratio: Ratio) {

        // Ratios are matched by title: "Free" unlocks the aspect, "Circle" locks 1:1 with an oval
        // shape, and any other title locks the ratio's own width and height.
        if(ratio.title == "Free"){
            isOval = false;
            binding.cropImageView.setFixedAspectRatio(false);
            binding.cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
        }
        else if(ratio.title == "Circle") {
            isOval=true;
            binding.cropImageView.setFixedAspectRatio(true);
            binding.cropImageView.cropShape = CropImageView.CropShape.OVAL
            binding.cropImageView.setAspectRatio(1,1);

        }else {
            isOval = false;
            binding.cropImageView.setFixedAspectRatio(true);
            binding.cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
            binding.cropImageView.setAspectRatio(ratio.width, ratio.height);
        }

    }

    override fun onDestroy() {
        // The job is cancelled before super.onDestroy so no coroutine posts into the view after
        // teardown.
        job.cancel()
        super.onDestroy()
    }
}
