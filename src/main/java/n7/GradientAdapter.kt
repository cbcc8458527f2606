/*
 * Draws each gradient as a top-to-bottom GradientDrawable built from its colors and gives the
 * selected swatch a thicker border. A tap sets selectedPosition and passes the gradient to the
 * listener. reset sets the index back to -1 and redraws, without telling the listener.
 */
package n7

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import com.makeramen.roundedimageview.RoundedImageView
import d7.OnGradientSelectListener
import y7.GradientHelper

/** A strip of gradient swatches; a tap selects one and tells the listener. */
class GradientAdapter(
    private val gradients: List<GradientHelper>,
    private val listener: OnGradientSelectListener
) : RecyclerView.Adapter<GradientAdapter.Holder>() {

    private var selectedPosition = -1

    class Holder(val swatch: RoundedImageView) : RecyclerView.ViewHolder(swatch)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_collage_color, parent, false) as RoundedImageView
    )

    override fun getItemCount() = gradients.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.swatch.setImageDrawable(GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradients[position].colors))
        // The border is 6 for the selected swatch and 1 for the rest; it is set on every bind, so
        // a recycled swatch loses an old highlight.
        holder.swatch.borderWidth = if (position == selectedPosition) 6f else 1f
        holder.swatch.setOnClickListener {
            // The position is read at tap time; NO_POSITION means the holder is leaving the list,
            // so the tap is ignored.
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = at
            notifyDataSetChanged()
            listener.onGradientSelected(gradients[at])
        }
    }

    /** Clears the selection. */
    fun reset() {
        selectedPosition = -1
        notifyDataSetChanged()
    }
}
