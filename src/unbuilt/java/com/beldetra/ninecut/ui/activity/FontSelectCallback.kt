/*
 * Applies a font picked from a font list to the activity's current text bubble, then calls its
 * updateText and initialize and redraws it. It does nothing when there is no bubble or the bubble
 * is not in edit mode.
 */
package com.beldetra.ninecut.ui.activity

import android.view.View
import d7.FontSelectListener
import f7.FontModel

class FontSelectCallback(private val activity: SquareActivity) : FontSelectListener {
    override fun onFontSelected(fontModel: FontModel) {
        if (activity.currentBubble != null) {
            if (activity.currentBubble != null && activity.currentBubble!!.isEdit) {
                activity.currentBubble?.setFont(fontModel.fontName, activity)
                activity.currentBubble?.updateText()
                activity.currentBubble?.initialize()
                (activity.currentBubble as View?)?.invalidate()
            }
        }
    }

}
