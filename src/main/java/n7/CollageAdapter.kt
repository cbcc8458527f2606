/*
 * Shows a list of path strings as thumbnails and keeps one highlighted position. Entry 0 counts as
 * the reset entry only when its text is exactly "Reset"; every other entry is loaded through
 * Glide, either as given or from assets/patterns. Taps read the holder's current position, so they
 * still find the right entry after addImage, removeItem or replaceImage change the list. The list
 * passed in is the adapter's own backing list, and those three methods change it in place.
 */
package n7

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import com.bumptech.glide.Glide
import d7.OnSaveListener

/**
 * A strip of background pictures: the collage's own photos or the patterns. The first entry,
 * "Reset", clears the picture background; a tap on any other entry selects it and hands its path
 * to the listener.
 */
class CollageAdapter(
    private val context: Context,
    private val items: ArrayList<String>,
    private val listener: OnSaveListener
) : RecyclerView.Adapter<CollageAdapter.Holder>() {

    /**
     * Index in items of the highlighted entry, or -1 for none; each bind compares against it to
     * pick the row colour.
     */
    private var selectedPosition = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.ivThumb)!!
        val label: TextView = view.findViewById(R.id.tvThumbLabel)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_collage_thumb, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Both checks are needed: a list whose first entry is some other path has no reset entry,
        // and "Reset" at a later index is loaded as a pattern name.
        val reset = position == 0 && item == "Reset"
        holder.label.visibility = if (reset) View.VISIBLE else View.GONE
        if (reset) {
            // Clears the image so a recycled holder does not keep the thumbnail of the entry it
            // showed before.
            holder.thumb.setImageDrawable(null)
        } else {
            // Photos come as URIs or file paths; patterns as names of pictures in assets/patterns.
            val source = if (item.contains("://") || item.startsWith("/")) item else "file:///android_asset/patterns/$item"
            Glide.with(context).load(source).centerCrop().into(holder.thumb)
        }
        val frame = if (position == selectedPosition) R.color.collage_menu_selected else R.color.transparent
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, frame))
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not taken from the bind, because later inserts and
            // removals can move this entry; NO_POSITION means the holder is leaving the list, and
            // the tap is ignored.
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            // A tap on the reset entry clears the highlight first and then tells the listener.
            if (at == 0 && items[0] == "Reset") {
                resetSelection()
                listener.onSelectionCleared()
            } else {
                selectedPosition = at
                // Redraws every row so that both the old and the new highlighted rows change
                // colour.
                notifyDataSetChanged()
                listener.onPatternPicked(items[at])
            }
        }
    }

    fun addImage(path: String) {
        items.add(path)
        notifyItemInserted(items.size - 1)
    }

    fun removeItem(path: String) {
        // indexOf finds only the first match, so with duplicate paths only the first is removed; a
        // path not in the list changes nothing.
        val at = items.indexOf(path)
        if (at < 0) return
        items.removeAt(at)
        // Keeps the highlight on the same entry: with 3 selected, removing index 1 makes it 2,
        // removing 3 itself clears it, and removing 5 leaves it at 3.
        if (selectedPosition == at) selectedPosition = -1 else if (selectedPosition > at) selectedPosition--
        notifyDataSetChanged()
    }

    /** Puts [newPath] where [oldPath] was. */
    fun replaceImage(oldPath: String, newPath: String) {
        // Only the first matching path is replaced; the index and the highlight stay, and only
        // that row is rebound.
        val at = items.indexOf(oldPath)
        if (at < 0) return
        items[at] = newPath
        notifyItemChanged(at)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun resetSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }
}
