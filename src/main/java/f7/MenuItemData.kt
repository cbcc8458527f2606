package f7

/** One entry of a collage menu: the key the screen acts on, its label and its icon. */
data class MenuItemData(val action: String, val title: Int, val icon: Int)
