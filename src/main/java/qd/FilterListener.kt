package qd

import android.graphics.Bitmap
import zd.Filter

/** What ImageFilterFragment tells its host. */
interface FilterListener {
    /** The panel's back button: the host closes the panel or asks what to do. */
    fun onDismiss()

    /** The filtered picture at full size, and the filter with its strength and adjustments. */
    fun onApply(bitmap: Bitmap, filter: Filter)

    /** The done button was tapped; the full-size picture is being filtered. */
    fun onSaveStarted()
}
