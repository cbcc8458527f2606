/*
 * Applies a chosen font to SquareActivity's selected text bubble, but only while that bubble is in
 * edit mode, then updates its layout, commits the edit and redraws it.
 */
package com.beldetra.ninecut.features.squarepic.activity

import listeners.FontSelectListener
import model.FontModel

class FontSelectHandler(private val activity: SquareActivity) : FontSelectListener {
    override fun onFontSelected(fontModel: FontModel) {
        // Returns silently when no bubble is selected.
        val selectedBubble = getSelectedBubble(activity) ?: return

        if (selectedBubble.isEdit) {
            selectedBubble.applyFont(fontModel.name, activity)
            selectedBubble.updateLayout()
            selectedBubble.commitEdit()
            selectedBubble.invalidate()
        }
    }
}
