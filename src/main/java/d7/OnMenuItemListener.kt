package d7

import f7.MenuItemData

/** Told when an entry of a collage menu is tapped. */
interface OnMenuItemListener {
    fun onMenuItemSelected(menuItem: MenuItemData)
}
