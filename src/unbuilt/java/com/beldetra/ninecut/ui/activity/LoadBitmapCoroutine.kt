/*
 * Decodes the image behind a URI string on the calling thread and logs its size. It uses a crop
 * loader when the activity's request type is the crop-from-square value and a default-size loader
 * otherwise. The rest runs in the activity's scope. For crop requests, croppedBitmap is cut from
 * the current source bitmap using four integer extras from the result, and the decoded bitmap is
 * then handed to onBitmapLoaded.
 */
package com.beldetra.ninecut.ui.activity

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import d9.Logger
import kotlinx.coroutines.launch
import y7.BitmapSize
import y7.IntentUtils

class LoadBitmapCoroutine(
    private val activity: SquareActivity,
    private val uriString: String,
    private val result: ActivityResult
) {
    fun run() {
        val bitmap =
            if (activity.requestType == "request_image_type_crop_from_square") {
                val uri = Uri.parse(uriString)
                IntentUtils.loadBitmapForCrop(activity, uri)
            } else {
                val uri = Uri.parse(uriString)
                IntentUtils.loadBitmap(activity, uri, BitmapSize.DEFAULT_BITMAP_SIZE)
            }
        Logger.log("SQUAREACTIVITYWWW LAUNCHER bitmap width : ${bitmap?.width} , hight : ${bitmap?.height}")
        activity.scope.launch {
            if (activity.requestType == "request_image_type_crop_from_square") {
                // Each value is 0 when the result carries no intent or the key is absent.
                val left = result.data?.getIntExtra("left", 0) ?: 0
                val top = result.data?.getIntExtra("top", 0) ?: 0
                val right = result.data?.getIntExtra("right", 0) ?: 0
                val bottom = result.data?.getIntExtra("bottom", 0) ?: 0
                activity.sourceBitmap?.let {
                    activity.croppedBitmap = Bitmap.createBitmap(
                        it,
                        left,
                        top,
                        right,
                        bottom
                    )
                }
                activity.onBitmapLoaded(bitmap)
            }
        }
    }
}
