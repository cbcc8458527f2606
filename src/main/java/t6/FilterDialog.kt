/*
 * Adapter that shows collage layouts as 56dp icons and highlights the selected one. setItems loads
 * the list and keeps only CollageLayout entries. A tap or setSelectedLayout moves the highlight by
 * redrawing every row. A tap also reports the layout and its cell count to the listener given to
 * setItemListener, and nothing is reported before a listener is set. getLayoutByNoOfImages finds a
 * layout by how many cells it has.
 */
package t6

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import model.Ratio
import w6.CollageLayout

/** The collage layouts to pick from, one icon each; a tap tells the [FilterListener]. */
class FilterDialog(private val context: Context) : RecyclerView.Adapter<FilterDialog.Holder>() {

    /** Told the layout or the ratio the user picked. */
    interface FilterListener {
        fun onPuzzleLayoutSelected(puzzleLayout2: CollageLayout, totalImage: Int)

        fun onRatioSelected(ratio: Ratio)
    }

    class Holder(val icon: ImageView) : RecyclerView.ViewHolder(icon)

    private val layouts = ArrayList<CollageLayout>()
    private var listener: FilterListener? = null
    private var selected: CollageLayout? = null
    private var selectedCount = 0

    fun setItems(items: List<Any?>) {
        layouts.clear()
        // Entries of other types and nulls are dropped; for example, a list of two layouts and one
        // null yields two rows.
        items.filterIsInstanceTo(layouts)
        notifyDataSetChanged()
    }

    fun setItemListener(listener: FilterListener) {
        this.listener = listener
    }

    /** Notes how many pictures the collage holds now. */
    fun updateSelectedCount(count: Int) {
        selectedCount = count
        notifyDataSetChanged()
    }

    /** The first layout with [noOfImages] cells, or null; [current] is the count of pictures held. */
    fun getLayoutByNoOfImages(noOfImages: Int, current: Int): CollageLayout? {
        selectedCount = current
        // Returns the first match in list order. If layouts with 2, 3 and 3 cells are held, asking
        // for 3 gives the first 3-cell layout.
        return layouts.firstOrNull { it.count() == noOfImages }
    }

    fun setSelectedLayout(layout: CollageLayout) {
        selected = layout
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Converts 56dp to pixels and truncates: a density of 2.0 gives 112, and 2.75 gives 154.
        val size = (56 * context.resources.displayMetrics.density).toInt()
        val icon = ImageView(context)
        icon.layoutParams = RecyclerView.LayoutParams(size, size)
        return Holder(icon)
    }

    override fun getItemCount() = layouts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layout = layouts[position]
        holder.icon.setImageResource(layout.iconRes)
        holder.icon.contentDescription = "layout ${position + 1}"
        holder.icon.setBackgroundColor(
            ContextCompat.getColor(context, if (layout == selected) R.color.collage_menu_selected else R.color.transparent)
        )
        holder.icon.setOnClickListener {
            selected = layout
            notifyDataSetChanged()
            listener?.onPuzzleLayoutSelected(layout, layout.count())
        }
    }
}
