package n7

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import com.makeramen.roundedimageview.RoundedImageView
import d7.OnColorPickListener

/** A strip of colour swatches; a tap selects one and tells the listener its colour. */
class ColorAdapter(
    private val colors: ArrayList<Int>,
    private val listener: OnColorPickListener
) : RecyclerView.Adapter<ColorAdapter.Holder>() {

    /** The selected swatch, or -1 when none is. */
    var selectedPosition = -1
        /**
         * Callers can read which swatch is chosen, but only this class changes it.
         */
        private set

    class Holder(val swatch: RoundedImageView) : RecyclerView.ViewHolder(swatch)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_collage_color, parent, false) as RoundedImageView
    )

    override fun getItemCount() = colors.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.swatch.setImageDrawable(android.graphics.drawable.ColorDrawable(colors[position]))
        // A border of 6 marks the selected swatch; the others keep a border of 1.
        holder.swatch.borderWidth = if (position == selectedPosition) 6f else 1f
        holder.swatch.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            // Selects before notifying, so the listener already sees the new selectedPosition.
            select(at)
            listener.onColorSelected(colors[at])
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Changes to it show only after a refresh here.
     */
    fun colorList(): ArrayList<Int> = colors

    /** Marks the swatch at [position] as selected, without telling the listener. */
    fun select(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    /** Clears the selection if it is the swatch at [position]. */
    fun deselectAt(position: Int) {
        // Lets a caller drop the highlight only if this swatch holds it, leaving any other
        // selection alone.
        if (selectedPosition == position) clearSelection()
    }
}
