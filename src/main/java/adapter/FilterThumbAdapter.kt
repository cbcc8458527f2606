/*
 * Shows each filter's name as a padded text row and keeps one row, chosen by index, coloured as
 * selected. The index starts at 0 and changes through setSelectedFilter or a tap. Each change
 * rebinds every row, so both the old and the new selected rows get their colours redone. A tap
 * also hands the tapped filter to the listener.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import listener.OnFilterPickedListener
import zd.Filter

/** The filters to pick from, by name; a tap selects one and tells [listener]. */
class FilterThumbAdapter(
    private val context: Context,
    private val filters: List<Filter>,
    private val listener: OnFilterPickedListener
) : RecyclerView.Adapter<FilterThumbAdapter.Holder>() {

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    var selectedPosition = 0

    /** Marks the filter named [name] as selected. */
    fun setSelectedFilter(name: String) {
        // indexOfFirst gives -1 when no filter has that name, and maxOf turns that into 0. With
        // filters A, B and C, the name "B" selects 1 and "Z" selects the first row.
        selectedPosition = maxOf(0, filters.indexOfFirst { it.filterName == name })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val label = TextView(context)
        // setPadding takes pixels, so this padding does not scale with screen density.
        label.setPadding(24, 16, 24, 16)
        return Holder(label)
    }

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val filter = filters[position]
        holder.label.text = filter.filterName
        holder.label.setTextColor(
            ContextCompat.getColor(context, if (position == selectedPosition) R.color.collage_menu_selected else R.color.collage_button_text)
        )
        holder.label.setOnClickListener {
            // The position is read when the tap happens, not taken from the bind, so it reflects
            // where the row is at that moment.
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onFilterPicked(filter)
        }
    }
}
