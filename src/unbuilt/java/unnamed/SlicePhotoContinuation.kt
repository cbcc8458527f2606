/*
 * Slices the activity's image and saves the result off the main thread, then opens the preview
 * screen with the current grid settings. Slicing runs on the Default dispatcher and saving on the
 * IO dispatcher. If either step returns null, the progress indicator is dismissed and a long toast
 * is shown before returning.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import com.beldetra.ninecut.features.grid.ui.GridActivity
import com.beldetra.ninecut.features.grid.ui.GridPreviewActivity
import com.beldetra.ninecutforinstagram.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Replaces the pending items entirely with the result of the queued task for this bitmap, so no
 * earlier entries remain.
 */
internal suspend fun GridActivity.fillPendingItems(bitmap: Bitmap) {
    val items = pendingQueue.awaitBitmapTask(bitmap)
    pendingItems.clear()
    pendingItems.addAll(items)
}

internal suspend fun GridActivity.slicePhoto() {
    val slicedBitmap =
        withContext(Dispatchers.Default) {
            sliceBitmap(this@slicePhoto)
        }
    if (slicedBitmap == null) {
        dismissProgress()
        Toast.makeText(
            applicationContext,
            getString(R.string.failed_to_slice_photo),
            Toast.LENGTH_LONG,
        ).show()
        return
    }
    val previewUri =
        withContext(Dispatchers.IO) {
            saveSlicedPreview(this@slicePhoto, slicedBitmap)
        }
    dismissProgress()
    if (previewUri == null) {
        Toast.makeText(
            applicationContext,
            getString(R.string.failed_to_slice_photo),
            Toast.LENGTH_LONG,
        ).show()
        return
    }
    val currentPreviewBitmap = binding.imageView.imageBitmap
    // Recycles the sliced bitmap only when it is neither the stored preview bitmap nor the one the
    // image view shows, because recycling a bitmap that is still drawn would break rendering. By
    // this point it has already been saved for the preview screen.
    if (slicedBitmap != previewBitmap && slicedBitmap !== currentPreviewBitmap) {
        slicedBitmap.recycle()
    }
    val state = viewModel
    val savedX = state.columnCount()
    val savedY = state.rowCount()
    // Built and copied, but never read afterwards
    val borders = ArrayList<Any?>(ListUtils.collectionSizeOrDefault(AppConstants.borderValues, 10))
    val backupBorders = borders.toMutableList()
    state.refresh()
    // A missing key defaults to false.
    val isVertical = state.savedState["is_vertical"] as Boolean? ?: false
    state.updateState()
    pickImageLauncher.launch(
        Intent(this, GridPreviewActivity::class.java).apply {
            putExtra("x", savedX)
            putExtra("y", savedY)
            putExtra("is_vertical", isVertical)
            putExtra("preview_bitmap_uri", previewUri)
        },
    )
}
