/*
 * Takes the template background bitmap that Glide delivers, resizes it for the named background,
 * sizes the main layout to match and shows the result. It then asks the activity to place the
 * template's stickers. TemplateEditActivity.loadBackground creates it, and it reads that
 * activity's binder and template directly, so both must be set before the load finishes.
 */
package com.beldetra.ninecut.features.template.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

import timber.log.Timber

import ze.StickerBitmapHelper

class BackgroundTarget(
    private val backgroundName: String,
    private val activity: TemplateEditActivity,
) : CustomTarget<Bitmap>() {


    private fun applyStickers(activity: TemplateEditActivity) {
        activity.applyTemplateStickers(
            activity.template.stickers,
            activity.template.extraStickers
        )
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The helper is given the background name and application context, and may return null; in
        // that case the layout, the image and the stickers are all left unchanged.
        val resizedBitmap = StickerBitmapHelper.resizeBgBitmap(
            resource,
            backgroundName!!, activity.applicationContext
        )
        if (resizedBitmap != null) {
            Timber.d("STICKER resizeBgBitmap width : ${resizedBitmap!!.width} height : ${resizedBitmap!!.height}")
            // Setting the layout params here matters because applyTemplateStickers reads mainRel's
            // layoutParams width and height as the container size for the sticker bitmaps.
            activity.binder.mainRel.layoutParams.width = resizedBitmap!!.width
            activity.binder.mainRel.layoutParams.height = resizedBitmap!!.height
            activity.binder.mainRel.postInvalidate()
            activity.binder.mainRel.requestLayout()

            activity.binder.backgroundImage.setImageBitmap(resizedBitmap)
            Timber.d("STICKER mainRel width : ${activity.binder.mainRel.layoutParams.width} height : ${activity.binder.mainRel.layoutParams.height}")
            // Posting defers sticker placement until after this callback returns, so the requested
            // relayout of mainRel is queued before the stickers are sized against the containers.
            activity.binder.mainRel.post {
                applyStickers(activity)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
