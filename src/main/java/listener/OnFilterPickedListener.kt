package listener

import zd.Filter

/** Told the filter picked in a list of filters. */
interface OnFilterPickedListener {
    fun onFilterPicked(filter: Filter)
}
