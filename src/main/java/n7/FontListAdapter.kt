/*
 * Lists font file names, each row a plain TextView that shows the name without its extension in
 * its own typeface from assets/fonts. The selected index is set by a tap or by selectFont and
 * drawn as a different text colour. A tap also hands the listener a FontModel holding the file
 * name.
 */
package n7

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetra.ninecutforinstagram.R
import listeners.OnFontSelectListener
import model.FontModel

/** The fonts in [files] (under assets/fonts), each shown in itself; a tap tells [listener]. */
class FontListAdapter(
    private val files: List<String>,
    private val listener: OnFontSelectListener,
    private val context: Context
) : RecyclerView.Adapter<FontListAdapter.Holder>() {

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    /**
     * Index in files of the highlighted font, or -1 for none.
     */
    private var selected = -1

    /** Marks the font [name] as the one in use. */
    fun selectFont(name: String) {
        // indexOf gives -1 for a name not in files, which clears the highlight.
        selected = files.indexOf(name)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val label = TextView(context)
        label.setPadding(24, 16, 24, 16)
        return Holder(label)
    }

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = files[position]
        // For example, "Roboto.ttf" shows as "Roboto", and a name with no dot shows whole.
        holder.label.text = file.substringBeforeLast('.')
        // The typeface is loaded from assets again on every bind.
        holder.label.typeface = Typeface.createFromAsset(context.assets, "fonts/$file")
        holder.label.setTextColor(
            ContextCompat.getColor(context, if (position == selected) R.color.collage_menu_selected else R.color.collage_button_text)
        )
        holder.label.setOnClickListener {
            // The position is read at tap time, but the FontModel is built from the file captured
            // at bind.
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onFontSelected(FontModel(file))
        }
    }
}
