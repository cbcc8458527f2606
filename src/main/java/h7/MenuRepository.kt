package h7

import com.beldetra.ninecutforinstagram.R
import f7.MenuItemData

/** The entries of the collage screen's menus; each key is one the screen acts on. */
object MenuRepository {
    private val icon = R.drawable.ic_collage_menu

    /** The main tools under the collage. */
    fun menus(): ArrayList<MenuItemData> = arrayListOf(
        MenuItemData("menu_collage", R.string.collage_menu_layout, icon),
        MenuItemData("menu_collage_ratio", R.string.collage_ratio, icon),
        MenuItemData("menu_collage_padding", R.string.collage_border, icon),
        MenuItemData("menu_collage_bg", R.string.collage_background, icon),
        MenuItemData("menu_collage_filter", R.string.collage_filter, icon),
        MenuItemData("menu_collage_text", R.string.collage_menu_text, icon),
        MenuItemData("menu_collage_sticker", R.string.collage_sticker, icon)
    )

    /** The kinds of background. */
    fun backgroundMenuItems(): ArrayList<MenuItemData> = arrayListOf(
        MenuItemData("menu_bg_color", R.string.collage_menu_colour, icon),
        MenuItemData("menu_bg_gradient_color", R.string.collage_menu_gradient, icon),
        MenuItemData("menu_bg_pattern", R.string.collage_menu_pattern, icon),
        MenuItemData("menu_bg_images", R.string.collage_menu_images, icon),
        MenuItemData("menu_bg_blur", R.string.collage_menu_blur, icon),
        MenuItemData("menu_bg_remove", R.string.collage_menu_none, icon)
    )

    /** The tools for the selected cell; the remove entry comes first. */
    fun collageMenuItems(): ArrayList<MenuItemData> = arrayListOf(
        MenuItemData("menu_collage_tool_remove", R.string.collage_menu_delete, icon),
        MenuItemData("menu_collage_tool_replace", R.string.collage_menu_replace, icon),
        MenuItemData("menu_collage_tool_crop", R.string.collage_menu_crop, icon),
        MenuItemData("menu_collage_tool_filter", R.string.collage_filter, icon),
        MenuItemData("menu_collage_tool_rotate", R.string.collage_menu_rotate, icon),
        MenuItemData("menu_collage_tool_h_flip", R.string.collage_menu_flip_h, icon),
        MenuItemData("menu_collage_tool_v_flip", R.string.collage_menu_flip_v, icon)
    )

    /** The tools for a text sticker. */
    fun menuItems(): ArrayList<MenuItemData> = arrayListOf(
        MenuItemData("menu_text_fonts", R.string.collage_menu_edit, icon),
        MenuItemData("menu_fonts", R.string.collage_menu_font, icon),
        MenuItemData("menu_color", R.string.collage_menu_colour, icon),
        MenuItemData("menu_stroke", R.string.collage_menu_stroke, icon),
        MenuItemData("menu_alignment", R.string.collage_menu_align, icon),
        MenuItemData("menu_spacing", R.string.collage_menu_spacing, icon)
    )
}
