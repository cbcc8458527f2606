/*
 * Points the activity's base bitmap at the source bitmap, reapplies the layer bitmap at the layer
 * slider's current value, and refreshes the preview when a source exists. run switches the layer
 * view to software rendering and queues this update on that view's message queue.
 */
package com.beldetra.ninecut.ui.activity

import android.view.View

class ApplyLayerCoroutine(private val activity: SquareActivity) {
    private fun updateLayer(activity: SquareActivity) {
        // This is a reference assignment, so afterwards baseBitmap and sourceBitmap are the same
        // object.
        activity.baseBitmap = activity.sourceBitmap

        val layerBitmap = activity.getLayerBitmap()
        activity.setLayerBitmap(
            layerBitmap,
            activity.binding.layerSlider.value
        )

        activity.sourceBitmap?.let { source ->
            activity.refreshPreview(source)
        }
    }
    fun run() {
        // Layer 렌더링 레이어 타입 설정
        activity.binding.layerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        activity.binding.layerView.post {
            updateLayer(activity)
        }
    }
}
