/*
 * Lists the resolution choices as selectable chips and keeps a single selected index. A tap moves
 * the selection, redraws every chip and reports the ratio. selectPosition and clearSelection
 * change the selection without reporting anything.
 */
package resolution

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import listener.ItemSelectListener
import model.Ratio

/** The tile sizes, as chips; a tap selects one and tells [listener]. With [selectFirst] the first starts selected. */
class GridResolutionAdapter(
    private val items: List<Ratio>,
    private val listener: ItemSelectListener,
    private val context: Context,
    selectFirst: Boolean
) : RecyclerView.Adapter<GridResolutionAdapter.Holder>() {

    /**
     * An index into items, or NO_POSITION when nothing is selected; hasSelection tests exactly
     * that.
     */
    private var selected = if (selectFirst) 0 else RecyclerView.NO_POSITION

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_ratio_chip, parent, false) as TextView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ratio = items[position]
        holder.label.text = ratio.title
        holder.label.isSelected = position == selected
        // The selected chip gets white text and the others get the chip text colour, in step with
        // the isSelected flag set just above.
        holder.label.setTextColor(ContextCompat.getColor(context, if (position == selected) R.color.white else R.color.grid_chip_text))
        holder.label.setOnClickListener {
            // Read when the tap happens rather than taken from the bound position, so it reflects
            // the holder's current place in the adapter. Rebinding every row then clears the old
            // highlight.
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemSelected(ratio)
        }
    }

    fun selectPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    fun hasSelection(): Boolean = selected != RecyclerView.NO_POSITION

    fun clearSelection() {
        selectPosition(RecyclerView.NO_POSITION)
    }
}
