/*
 * Loads an image from a URI string for SquareActivity, then finishes the crop step on the
 * activity's IO scope. The loading mode is chosen by comparing the activity's current selector
 * with "request_image_type_crop_from_square". The crop rectangle comes from int extras in the
 * ActivityResult. Only in that crop mode is the loaded bitmap handed to applyBitmapPreview.
 */
package com.beldetra.ninecut.features.squarepic.activity

import android.graphics.Bitmap
import androidx.activity.result.ActivityResult
import androidx.core.net.toUri
import kotlinx.coroutines.launch
import me.AppConstants
import me.ImageUtils
import xh.AppLog

class BitmapLoadTask(
    private val activity: SquareActivity,
    private val uriString: String,
    private val holder: ActivityResult
) {
    suspend fun run() {
        val uri = uriString.toUri()
        // The crop selector loads the image through loadBitmap with no size argument. Any other
        // selector uses loadBitmapScaled with AppConstants.maxDimension.
        val bitmap = if (activity.getCurrentSelector() == "request_image_type_crop_from_square") {
            ImageUtils.loadBitmap(activity, uri)
        } else {
            ImageUtils.loadBitmapScaled(activity, uri, AppConstants.maxDimension)
        }

        val width = bitmap?.width
        val height = bitmap?.height
        AppLog.log("SQUAREACTIVITYWWW LAUNCHER bitmap width : $width , hight : $height")

        activity.getIoScope().launch {
            if (activity.getCurrentSelector() == "request_image_type_crop_from_square") {
                // Each of the four crop values falls back to 0 when the result carries no data
                // Intent or the extra is absent.
                val left = holder.data?.getIntExtra("left", 0) ?: 0
                val top = holder.data?.getIntExtra("top", 0) ?: 0
                val right = holder.data?.getIntExtra("right", 0) ?: 0
                val bottom = holder.data?.getIntExtra("bottom", 0) ?: 0
                // With no background bitmap, no cropped bitmap is set, but applyBitmapPreview
                // still receives the loaded bitmap.
                activity.getBgBitmap()?.let {
                    activity.setCroppedBitmap(
                        Bitmap.createBitmap(
                            it,
                            left,
                            top,
                            right,
                            bottom
                        )
                    )
                }
                activity.applyBitmapPreview(bitmap)
            }
        }
    }
}
