package gridratio

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import model.GridRatio

/** The grids to cut a picture into, as chips ("3x1"); a tap selects the chip and tells [listener]. */
class GridRatioAdapter(
    private val context: Context,
    private val ratios: List<GridRatio>,
    private val listener: OnRatioClickListener
) : RecyclerView.Adapter<GridRatioAdapter.Holder>() {

    interface OnRatioClickListener {
        fun onRatioClicked(ratio: GridRatio)
    }

    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)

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
        holder.chip.text = "${ratio.width}x${ratio.height}"
        holder.chip.setBackgroundColor(
            ContextCompat.getColor(context, if (ratio.isSelected) R.color.app_color else R.color.panorama_chip)
        )
        holder.chip.setOnClickListener {
            ratios.forEach { it.isSelected = false }
            ratio.isSelected = true
            notifyDataSetChanged()
            listener.onRatioClicked(ratio)
        }
    }

    override fun getItemCount(): Int = ratios.size
}
