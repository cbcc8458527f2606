/*
 * Shows a list of stickers in a horizontal RecyclerView that is built in code, with no layout
 * file. The adapter reads the stickers and listener fields each time it counts or binds a row, so
 * the list shows whatever setStickers last stored at that moment. Each row is a fixed-size
 * ImageView whose bitmap comes from the sticker's asset path, and a tap passes that sticker to the
 * listener.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.OnStickerPickListener
import model.Sticker
import util.IntentUtils

/** The stickers to pick from, in a row; a tap tells the [OnStickerPickListener]. */
class StickerFragment : Fragment() {
    private var stickers: List<Sticker> = emptyList()
    private var listener: OnStickerPickListener? = null

    companion object {
        fun newInstance() = StickerFragment()
    }

    fun setStickers(stickers: List<Sticker>, listener: OnStickerPickListener) {
        this.stickers = stickers
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Converts 56 dp to pixels so every row is the same physical size, for example 112
                // by 112 pixels at a density of 2.0.
                val size = (56 * parent.resources.displayMetrics.density).toInt()
                val image = ImageView(parent.context)
                image.layoutParams = RecyclerView.LayoutParams(size, size)
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun getItemCount() = stickers.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val sticker = stickers[position]
                val image = holder.itemView as ImageView
                image.setImageBitmap(IntentUtils.getBitmapFromAssets(image.context, sticker.path))
                // Uses the file name part of the asset path as the spoken label, for example
                // "stickers/cat.png" becomes "cat.png".
                image.contentDescription = sticker.path.substringAfterLast('/')
                // The listener is read when the tap happens, so a tap does nothing while no
                // listener is set.
                image.setOnClickListener { listener?.onStickerPicked(sticker) }
            }
        }
        return list
    }
}
