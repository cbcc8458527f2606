/*
 * Draws each colour as an oval swatch, built fresh on every bind, with a ring whose width marks
 * the selected colour. The selection is kept as a colour value, not a position, so it starts empty
 * and every swatch with that value is marked. A tap sets the selection, rebinds every row and then
 * tells the listener.
 */
package be

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import qd.DirectionListener

/** A row of colour swatches; a tap selects one and tells [listener] its colour. */
class ColorPickerView(
    private val items: List<Int>,
    private val listener: DirectionListener
) : RecyclerView.Adapter<ColorPickerView.Holder>() {

    /**
     * Null until setSelectedColor runs, so at first no swatch gets the thick ring.
     */
    private var selectedColor: Int? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setSelectedColor(color: Int) {
        selectedColor = color
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_color_swatch, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val color = items[position]
        val density = holder.itemView.resources.displayMetrics.density
        holder.itemView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            // The selected swatch gets a thick ring in a colour that stands out from its fill.
            val ring = if (Color.luminance(color) > 0.5f) Color.DKGRAY else Color.LTGRAY
            // Widths are in dp, scaled to pixels and truncated. At density 2.75 the selected ring
            // is 11 px and the others are 2 px.
            setStroke(((if (color == selectedColor) 4 else 1) * density).toInt(), ring)
        }
        holder.itemView.isSelected = color == selectedColor
        holder.itemView.setOnClickListener {
            setSelectedColor(color)
            listener.onColorSelected(color)
        }
    }
}
