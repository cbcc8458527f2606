package utils

import android.view.View

/** Shows and hides the editors' panels. */
object VisibilityUtils {
    /**
     * GONE, not INVISIBLE: the hidden panel takes no room in the layout.
     */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
