package re

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import com.bumptech.glide.Glide
import zd.ImageItem

/**
 * The tiles of a cut picture in their grid. With the preview on, each tile shows the padding it
 * will get: a border of the padding colour a twentieth of its width, as ImageUtils.addPadding draws.
 */
class GridImageAdapter(
    private val context: Context,
    private val items: ArrayList<ImageItem>
) : RecyclerView.Adapter<GridImageAdapter.Holder>() {

    private var paddingColor = Color.WHITE
    private var showPreview = false

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.tile_image)!!
    }

    fun setPaddingColor(color: Int) {
        paddingColor = color
        // Redraws every tile, since each one carries the colour.
        notifyDataSetChanged()
    }

    fun setShowPreview(show: Boolean) {
        showPreview = show
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = holder.image
        // The posted block reads showPreview when it runs, not when the tile is bound.
        image.post {
            // Posted because the width is 0 until layout; a 300 px tile gets a 15 px border on
            // each side.
            val padding = if (showPreview) image.width / 20 else 0
            image.setPadding(padding, padding, padding, padding)
        }
        // The background shows only through the padding, so it draws as the border.
        image.setBackgroundColor(if (showPreview) paddingColor else Color.TRANSPARENT)
        Glide.with(context).load(items[position].uri).into(image)
    }
}
