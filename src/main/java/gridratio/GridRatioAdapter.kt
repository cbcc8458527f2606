package gridratio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import model.GridRatio

/** The grids to cut into, as chips; the selected one is highlighted, a tap selects and reports it. */
class GridRatioAdapter(
    private val context: Context,
    private val items: List<GridRatio>,
    private val listener: OnRatioClickListener
) : RecyclerView.Adapter<GridRatioAdapter.Holder>() {

    interface OnRatioClickListener {
        fun onRatioClicked(ratio: GridRatio)
    }

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    fun setSelectedPosition(position: Int) {
        items.forEachIndexed { index, ratio -> ratio.isSelected = index == position }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_ratio_chip, parent, false) as TextView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ratio = items[position]
        holder.label.text = if (ratio.width == 0 && ratio.height == 0) context.getString(R.string.custom_grid)
            else context.getString(R.string.grid_size, ratio.width, ratio.height)
        holder.label.isSelected = ratio.isSelected
        holder.label.setTextColor(ContextCompat.getColor(context, if (ratio.isSelected) R.color.white else R.color.grid_chip_text))
        holder.label.setOnClickListener {
            setSelectedPosition(holder.bindingAdapterPosition)
            listener.onRatioClicked(ratio)
        }
    }
}
