/*
 * Shows the numbered tiles of a cut picture and reports the tapped tile's item to the listener.
 * Each bind sizes its row once layout is done, writes the tile's posting number and loads the
 * picture with Glide.
 */
package re

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import com.bumptech.glide.Glide
import zd.ImageItem

/**
 * The tiles of a [type] cut in their grid, each marked with its number in posting order: the last
 * tile is posted first, so it is number 1. Tiles are 3:4 when [isVertical], else square.
 */
class GridPhotoAdapter(
    private val context: Context,
    private val items: List<ImageItem>,
    private val listener: OnItemClickListener,
    private val type: String,
    private val isVertical: Boolean
) : RecyclerView.Adapter<GridPhotoAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(imageUriPost: ImageItem)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.photo_image)!!
        val number: TextView = view.findViewById(R.id.post_number)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_grid_photo, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Deferred with post because the width is zero until the view has been laid out. For
        // example, a width of 300 gives a height of 400 when vertical, and 300 otherwise.
        holder.itemView.post {
            val width = holder.itemView.width
            holder.itemView.layoutParams.height = if (isVertical) width * 4 / 3 else width
            holder.itemView.requestLayout()
        }
        // Counts down from the list size: with 9 tiles, position 0 shows 9 and position 8 shows 1.
        holder.number.text = (items.size - position).toString()
        holder.image.contentDescription = "$type ${items.size - position}"
        Glide.with(context).load(item.uri).into(holder.image)
        // The lambda captures this bind's item, so a recycled holder reports whichever item it
        // showed last.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }
}
