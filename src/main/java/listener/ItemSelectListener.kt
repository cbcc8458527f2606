package listener

import model.Ratio

/** Told which ratio of a list the user picked. */
interface ItemSelectListener {
    fun onItemSelected(ratio: Ratio)
}
