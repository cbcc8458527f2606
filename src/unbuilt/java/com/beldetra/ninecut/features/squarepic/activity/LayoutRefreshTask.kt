/*
 * Switches the content frame to software rendering and posts a refresh. The refresh copies the
 * background bitmap into the preview, rescales the pattern bitmap by the slider value and
 * reapplies the background.
 */
package com.beldetra.ninecut.features.squarepic.activity

import android.view.View

class LayoutRefreshTask(private val activity: SquareActivity) {
    suspend fun run() {
        activity.getBinding().contentFrame.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The posted work runs later on the view's UI queue, so run returns before the refresh
        // happens.
        activity.getBinding().contentFrame.post {
            applyBitmapToLayout(activity)
        }
    }

    private fun applyBitmapToLayout(activity: SquareActivity) {
        activity.setPreviewBitmap(activity.getBgBitmap())
        val selectedBitmap = activity.getPatternBitmap()
        activity.applyBitmapScale(selectedBitmap, activity.getBinding().scaleSlider.value)
        activity.getBgBitmap()?.let {
            activity.applyBitmap(it)
        }
    }
}
