package u6

import unnamed.CollageLayout2
import w6.CollageLayout

/** The collage layouts on offer for a number of pictures. */
object CollageLayoutProvider {
    // The layout sets of CollageLayout2, by type; the last one is its default set.
    private const val LAYOUT_TYPES = 8

    /** Every layout, of every set, that holds exactly [count] pictures, set by set. */
    fun getLayouts(count: Int): List<CollageLayout> {
        val layouts = ArrayList<CollageLayout>()
        for (type in 0 until LAYOUT_TYPES) {
            // A layout at index 0, made only to read how many layouts its set has.
            val size = CollageLayout2(0, type).layoutCount
            for (index in 0 until size) {
                val layout = CollageLayout2(index, type)
                // count() runs the layout's cuts, so every layout of every set is built once on
                // each call.
                if (layout.count() == count) layouts.add(layout)
            }
        }
        return layouts
    }
}
