package be

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import listener.ItemSelectListener
import model.Ratio

/**
 * The shapes of the panorama's squares, as chips ("4:5"). A tap selects the chip and tells
 * [listener]; with [selectFirst] the first chip starts selected.
 */
class PanoRatioAdapter(
    private val ratios: List<Ratio>,
    private val listener: ItemSelectListener,
    private val context: Context,
    selectFirst: Boolean
) : RecyclerView.Adapter<PanoRatioAdapter.Holder>() {

    private var selected = if (selectFirst && ratios.isNotEmpty()) 0 else RecyclerView.NO_POSITION

    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    /** Marks the chip at [position] as selected, without telling the listener. */
    fun selectPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    fun hasSelection(): Boolean = selected != RecyclerView.NO_POSITION

    fun clearSelection() {
        selectPosition(RecyclerView.NO_POSITION)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val chip = TextView(context)
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        chip.setPadding(padding, padding / 2, padding, padding / 2)
        chip.gravity = Gravity.CENTER
        chip.setTextColor(ContextCompat.getColor(context, R.color.white))
        return Holder(chip)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ratio = ratios[position]
        holder.chip.text = ratio.title
        holder.chip.setBackgroundColor(
            ContextCompat.getColor(context, if (position == selected) R.color.app_color else R.color.panorama_chip)
        )
        holder.chip.setOnClickListener {
            selectPosition(holder.bindingAdapterPosition)
            listener.onItemSelected(ratio)
        }
    }

    override fun getItemCount(): Int = ratios.size
}
