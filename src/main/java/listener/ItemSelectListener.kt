package listener

import model.Ratio

/** Told the ratio picked in a list of ratios. */
interface ItemSelectListener {
    fun onItemSelected(ratio: Ratio)
}
