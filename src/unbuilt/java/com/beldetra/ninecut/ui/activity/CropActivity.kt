/*
 * Lets the user crop one image and passes the result on according to the "type" extra. Collage and
 * square crops return the path and crop rectangle to the caller, and background and foreground
 * crops return the path and the oval flag. The filter type opens FilterActivity, and any other
 * type opens SquareActivity. onCreate loads the bitmap on ioScope and shows it on mainScope, the
 * ratio list sets the crop shape, and Done saves through saveCroppedImage. Both scopes share job,
 * which onDestroy cancels.
 */
package com.beldetra.ninecut.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImageView
import com.beldetra.ninecutforinstagram.R
import listeners.OnBackListener
import d9.a
import databinding.CropBinding
import models.AspectRatioModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import base.BaseActivity
import adapters.CropRatioAdapter
import data.getCropRatios
import utils.AdsInitializer
import utils.ImageSaver
import utils.SpacingItemDecoration
import utils.getMimeType
import utils.loadBitmap
import utils.loadFilterBitmap
import utils.maxX
import utils.maxY
import utils.minX
import utils.minY
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CropActivity : BaseActivity(), OnBackListener {
    private lateinit var binding: CropBinding
    /**
     * True only after "Circle" is chosen; it is sent on together with the path.
     */
    private var isOval: Boolean                 = false
    private var lastClickTime                   =                         0L
    /**
     * Bitmap loaded in onCreate, null until that load ends. saveCroppedImage gives up while it is
     * null.
     */
    private var cropBitmap: Bitmap ?            =                       null
    private var type                            =                         ""

    private var job: Job                        =                Job()

    private val ioScope                         = CoroutineScope(job + Dispatchers.IO)
    private val mainScope                       = CoroutineScope(job + Dispatchers.Main)

    /**
     * The foreground file name is used for foreground, square-crop and collage-crop types, and the
     * background name for all others. The mimeType string also serves as the file extension.
     */
    private fun saveCroppedImage(mimeType: String) {
        val fileName = if (type == "request_image_type_foreground" || type == "request_image_type_crop_from_square" || type == "request_image_type_crop_from_collage")
            resources.getString(R.string.file_name_fg)
        else resources.getString(R.string.file_name_bg)

        // This is a fallback so newFile is never null. If there is no cropped image or no loaded
        // bitmap, nothing is returned and the done button is shown again.
        var newFile = File("$fileName.$mimeType")
        val bitmap = binding.cropImageView.getCroppedImage()
        if (bitmap == null || cropBitmap == null) {
            binding.progressBar.visibility = View.GONE
            binding.doneButton.visibility = View.VISIBLE
            return
        }
        if (bitmap != null) {
            newFile =
                ImageSaver.saveBitmapToFile(bitmap, this, ImageSaver.getExtension(mimeType), "$fileName.$mimeType")
        }

        a.a("crop image file name: $fileName.$mimeType")
        a.a("crop image file path: ${newFile.path}")
        when (type) {
            "request_image_type_crop_from_collage", "request_image_type_crop_from_square" -> {
                val points = binding.cropImageView.cropPoints
                // Example: crop points spanning x 12.4..512.6 on a 500-wide bitmap give left 12
                // and right min(500, 512.6) = 500. The width sent as "right" is then 488.
                val left = max(0f, minX(points)).roundToInt()
                val top = max(0f, minY(points)).roundToInt()
                // cropBitmap is checked above, so right and bottom clamp to the loaded bitmap.
                val right = min(cropBitmap?.width?.toFloat() ?: 0f, maxX(points)).roundToInt()
                val bottom = min(cropBitmap?.height?.toFloat() ?: 0f, maxY(points)).roundToInt()
                val newRight = right - left
                val newBottom = bottom - top
                val imageWidth = cropBitmap?.width
                val imageHeight = cropBitmap?.height

                a.a("CROPBITMAP = ${left} -- ${top} -- ${newRight} -- ${newBottom} -- ${imageWidth}-- ${imageHeight} -- ${points.contentToString()}")

                // "right" and "bottom" carry the width and height of the crop area
                val createdResult = Intent()
                createdResult.putExtra("path", newFile.path)
                createdResult.putExtra("left", left)
                createdResult.putExtra("top", top)
                createdResult.putExtra("right", newRight)
                createdResult.putExtra("bottom", newBottom)
                setResult(RESULT_OK, createdResult)
                finishWithResult(this)
            }
            "request_image_type_background", "request_image_type_foreground" -> {
                val resultIntent = Intent().putExtra("path", newFile.path).putExtra(
                    "isOval",
                    isOval
                )
                setResult(RESULT_OK, resultIntent)
                finishWithResult(this)
            }

            "request_image_type_crop_from_filter" -> {
                val intent = Intent(this, FilterActivity::class.java)
                intent.putExtra("path", newFile.path)
                launchActivity(this, intent)
                finish()
            }

            else -> {
                a.a("CropImage isOval : $isOval")
                val intent =
                    Intent(this, SquareActivity::class.java).putExtra("path", newFile.path)
                        .putExtra(
                            "isOval",
                            isOval
                        )
                launchActivity(this, intent)
                finish()
            }
        }
    }


    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onRotateRightClick(view: View) {
        binding.cropImageView.rotateImage(90)
    }

    private fun onRotateLeftClick(view: View) {
        binding.cropImageView.rotateImage(-90)
    }

    private fun onFlipHorizontalClick(view: View) {
        binding.cropImageView.flipImageHorizontally()
    }

    private fun onFlipVerticalClick(view: View) {
        binding.cropImageView.flipImageVertically()
    }

    /**
     * A tap within 3 seconds of the last save is ignored.
     */
    private fun onSaveClick(mimeType: String, view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000L) return
        // The done button is hidden and shown again only if nothing could be cropped. The screen
        // is expected to close once the save finishes.
        binding.doneButton.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        lastClickTime = SystemClock.elapsedRealtime()
        saveCroppedImage(mimeType)
    }

    /**
     * "Free" unlocks the ratio. "Circle" locks 1:1 with an oval shape and sets isOval. Any other
     * title locks aspectX:aspectY with a rectangle.
     */
    override fun onRatioSelected(ratio: AspectRatioModel) {
        when (ratio.title) {
            "Free" -> {
                isOval = false
                binding.cropImageView.setFixedAspectRatio(false)
                binding.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE)
            }

            "Circle" -> {
                isOval = true
                binding.cropImageView.setFixedAspectRatio(true)
                binding.cropImageView.setCropShape(CropImageView.CropShape.OVAL)
                binding.cropImageView.setAspectRatio(1, 1)
            }

            else -> {
                isOval = false
                binding.cropImageView.setFixedAspectRatio(true)
                binding.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE)
                binding.cropImageView.setAspectRatio(ratio.aspectX, ratio.aspectY)
            }
        }
    }

    /**
     * finishWithResult runs after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishWithResult(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { view -> onBackClick(view) }

        // A missing path becomes "", which is still parsed below.
        val path = intent.getStringExtra("path") ?: ""
        val tmpReqType: String? = intent.getStringExtra("type")
        type = tmpReqType ?: type
        val doneClickText: String? = intent.getStringExtra("btnDoneName")
        if (doneClickText != null) binding.doneButton.text = doneClickText

        // The bitmap loads off the main thread. The filter type uses loadFilterBitmap with
        // AdsInitializer.FILTER, and every other type uses loadBitmap. cropBitmap is set on the IO
        // thread before the view gets the bitmap on main.
        ioScope.launch {
            val tmpBitmap: Bitmap? = if (type == "request_image_type_crop_from_filter"){
                val backgroundImageUri = Uri.parse(path)
                loadFilterBitmap(
                    this@CropActivity,
                    backgroundImageUri,
                    AdsInitializer.FILTER
                )
            }
            else{
                val backgroundImageUri = Uri.parse(path)
                loadBitmap(this@CropActivity, backgroundImageUri)
            }
            cropBitmap = tmpBitmap

            mainScope.launch {
                binding.cropImageView.setImageBitmap(tmpBitmap)
            }
        }

        val imageUri = Uri.parse(path)
        // mimeType is read once here and captured by the Done listener.
        val mimeType = getMimeType(this, imageUri)

        a.a("crop image mime type: $mimeType")

        binding.cropImageView.setFixedAspectRatio(false)
        binding.cropImageView.setCornerShape(CropImageView.CropCornerShape.RECTANGLE)

        binding.ratioRecycler.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.ratioRecycler.adapter =
            CropRatioAdapter(getCropRatios(), this, this)

        binding.ratioRecycler.addItemDecoration(SpacingItemDecoration(this, 0.4f))

        binding.rotateRightButton.setOnClickListener { view -> onRotateRightClick(view) }
        binding.rotateLeftButton.setOnClickListener { view -> onRotateLeftClick(view) }
        binding.flipHorizontalButton.setOnClickListener { view -> onFlipHorizontalClick(view) }
        binding.flipVerticalButton.setOnClickListener { view -> onFlipVerticalClick(view) }
        binding.doneButton.setOnClickListener { view -> onSaveClick(mimeType, view) }
    }

    /**
     * Cancelling job stops a load still running in either scope.
     */
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
