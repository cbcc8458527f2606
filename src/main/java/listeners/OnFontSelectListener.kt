package listeners

import model.FontModel

/** Told the font picked in the font list. */
interface OnFontSelectListener {
    fun onFontSelected(fontModel: FontModel)
}
