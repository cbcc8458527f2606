package sd

import zd.Filter

/**
 * The filters that the filter panel offers, each a rule string of the CGE filter engine. "None"
 * has no rule and is the default.
 */
object FilterSettings {
    // Flag 0x200 of Filter's constructor marks a filter as free.
    private const val FREE = 0x200

    /**
     * A new object on each call. filterList puts it first, so the panel always opens with this
     * default, flagged free like every other filter.
     */
    @JvmStatic
    fun defaultFilter(): Filter = Filter("", 1, FREE, "None")

    /** A new list on each call, so marking a filter as selected touches no other list. */
    @JvmStatic
    fun filterList(): ArrayList<Filter> = arrayListOf(
        defaultFilter(),
        Filter("@adjust saturation 1.6 @adjust contrast 1.15", 1, FREE, "Vivid"),
        Filter("@curve R(0,0)(128,152)(255,255)B(0,0)(128,104)(255,235)", 1, FREE, "Warm"),
        Filter("@curve R(0,0)(128,104)(255,235)B(0,0)(128,152)(255,255)", 1, FREE, "Cool"),
        Filter("@adjust saturation 0", 1, FREE, "Mono"),
        Filter("@adjust saturation 0 @adjust contrast 1.6", 1, FREE, "Noir"),
        Filter("@adjust saturation 0 @curve R(0,40)(255,255)G(0,20)(255,230)B(0,0)(255,180)", 1, FREE, "Sepia"),
        Filter("@curve RGB(0,48)(255,224) @adjust saturation 0.7", 1, FREE, "Fade"),
        Filter("@curve RGB(0,30)(64,60)(192,200)(255,235)", 1, FREE, "Matte"),
        Filter("@adjust brightness 0.12 @adjust contrast 1.1", 1, FREE, "Bright"),
        Filter("@adjust hue 0.6 @adjust saturation 1.2", 1, FREE, "Dream"),
        Filter("@adjust sharpen 1.5 @adjust contrast 1.1", 1, FREE, "Crisp")
    )
}
