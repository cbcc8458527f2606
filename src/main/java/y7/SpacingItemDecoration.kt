package y7

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps [factor] x 10 dp of space on each side of every item of a horizontal list. */
class SpacingItemDecoration(context: Context, factor: Float) : RecyclerView.ItemDecoration() {
    /**
     * Truncated to whole pixels: factor 0.5 at density 3 gives 15 px, and 2.5 px would become 2.
     */
    private val space = (factor * 10 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
    }
}
