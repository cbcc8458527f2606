package com.beldetra.collage.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.launch
import listeners.OnFontSelectListener
import models.FontModel
import utils.ImageSaver
import utils.getMimeType
import utils.loadBitmap

suspend fun CollageActivity.internalLoadBackground(requestCode: String, result: ActivityResult) {
        mainScope.launch {
            val backgroundImageUri = Uri.parse(requestCode)
            val bitmapBackground = loadBitmap(this@internalLoadBackground, backgroundImageUri)
            val createdResult = result.data
            // The extras come from CropActivity, where "right" and "bottom" already hold the crop
            // width and height, not edge coordinates, so they go straight into createBitmap as
            // width and height.
            val left = createdResult?.getIntExtra("left", 0) ?: 0
            val top = createdResult?.getIntExtra("top", 0) ?: 0
            val right = createdResult?.getIntExtra("right", 0) ?: 0
            val bottom = createdResult?.getIntExtra("bottom", 0) ?: 0
            binding.collageView.apply {
                val bitmap =
                    (binding.collageView.nsGrid.drawable as BitmapDrawable).bitmap
                if (bitmap != null) {
                    // Throws if left plus width or top plus height goes past the source bitmap, or
                    // if either size is zero, as when the result carried no extras.
                    val newBitmap = Bitmap.createBitmap(
                        bitmap,
                        left,
                        top,
                        right,
                        bottom
                    )

                    val imageUri = Uri.parse(binding.collageView.nsGrid.path)
                    val mimeType = getMimeType(this@internalLoadBackground, imageUri)
                    val imageName = "image_crop_for_bg_${System.currentTimeMillis()}"

                    val uri = ImageSaver.saveBitmap(
                        this@internalLoadBackground,
                        newBitmap,
                        imageName,
                        ImageSaver.getExtension(mimeType)
                    )

                    // The grid's old path is swapped for the saved crop's URI in collageHelper
                    // before the view takes the new path.
                    collageHelper?.updateImagePath(nsGrid.path, uri.toString())

                    binding.collageView.setBackgroundBitmap(newBitmap, uri.toString())
                }

                // This runs whether or not the crop branch ran, so the picked background is always
                // applied.
                binding.collageView.setBackground(bitmapBackground)
            }
        }
        }

class FontSelectListener(private val activity: CollageActivity) : OnFontSelectListener {
        override fun onFontSelected(fontModel: FontModel) {
            activity.apply {
                // The font is applied first; the refresh, update and invalidate calls follow so
                // the sticker is laid out and redrawn with the new font.
                stickerController?.applyFont(fontModel.path, this)
                stickerController?.refreshLayout()
                stickerController?.updateContent()
                stickerController?.invalidate()
            }
        }

    }
