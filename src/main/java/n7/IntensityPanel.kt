/*
 * Keeps three pieces of state: the full entry list, a set of hidden action keys, and the filtered
 * list that is actually shown. Each hideMenu, showMenu or setItems call rebuilds the shown list
 * from the full list minus the hidden keys and redraws everything. Selection is kept by action
 * key, not by position. Hiding and showing entries therefore does not move it; only a tap,
 * selectMenu or setItems changes it.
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
import d7.OnMenuItemListener
import f7.MenuItemData

/**
 * A strip of menu entries. A tap selects the entry and tells the listener; entries can be hidden
 * and shown again by key, and the whole list replaced.
 */
class IntensityPanel(
    items: ArrayList<MenuItemData>,
    private val listener: OnMenuItemListener,
    private val requireContext: Context,
    closeProgressEnabled: Boolean = false
) : RecyclerView.Adapter<IntensityPanel.Holder>() {

    /**
     * Both lists are copied with ArrayList(...), so later changes to the caller's list do not
     * reach the adapter.
     */
    private var allItems = ArrayList(items)
    private val hidden = HashSet<String>()
    /**
     * The entries of allItems whose action is not hidden, in their order; positions in this
     * adapter refer to this list.
     */
    private var shown = ArrayList(allItems)
    /**
     * The action of the highlighted entry, or null for none; entries that share an action are all
     * highlighted together.
     */
    private var selectedKey: String? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivMenuIcon)!!
        val title: TextView = view.findViewById(R.id.tvMenuTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(requireContext).inflate(R.layout.item_collage_menu, parent, false))

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown[position]
        holder.icon.setImageResource(item.icon)
        holder.title.setText(item.title)
        val colour = if (item.action == selectedKey) R.color.collage_menu_selected else R.color.collage_button_text
        holder.title.setTextColor(ContextCompat.getColor(requireContext, colour))
        holder.itemView.setOnClickListener {
            // Uses the item captured at bind, so the selection follows its action key.
            selectedKey = item.action
            notifyDataSetChanged()
            listener.onMenuItemSelected(item)
        }
    }

    /** Marks the entry with [key] as selected, without telling the listener. */
    fun selectMenu(key: String) {
        selectedKey = key
        notifyDataSetChanged()
    }

    fun hideMenu(key: String) {
        // Hiding a key that no entry has, or hiding it twice, only changes the set; the selected
        // key is kept even while its entry is hidden.
        hidden.add(key)
        refresh()
    }

    fun showMenu(key: String) {
        hidden.remove(key)
        refresh()
    }

    /** Replaces the entries and selects the one at [index]. */
    fun setItems(index: Int, items: ArrayList<MenuItemData>) {
        allItems = ArrayList(items)
        hidden.clear()
        // An index outside the new list gives null, so no entry is selected; keys hidden before
        // are shown again because the hidden set was just cleared.
        selectedKey = allItems.getOrNull(index)?.action
        refresh()
    }

    private fun refresh() {
        // For example, entries with actions A, B and C, with B hidden, show as A and C at
        // positions 0 and 1.
        shown = ArrayList(allItems.filter { it.action !in hidden })
        notifyDataSetChanged()
    }
}
