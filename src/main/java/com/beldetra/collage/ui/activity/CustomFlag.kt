/*
 * On each refresh of the picker's flag, shows the colour's hex code after a # on a background of
 * that colour. For example, a hexCode of FF3366CC shows as #FF3366CC. Flipping the flag changes
 * nothing.
 */
package com.beldetra.collage.ui.activity

import android.content.Context
import android.widget.TextView
import com.beldetra.ninecutforinstagram.R
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.flag.FlagView

/** The colour picker's flag: the colour under the selector, as hex. */
class CustomFlag(context: Context, layout: Int) : FlagView(context, layout) {
    /**
     * The !! throws at construction if the flag layout has no flag_color_code view.
     */
    private val label: TextView = findViewById(R.id.flag_color_code)!!

    override fun onRefresh(colorEnvelope: ColorEnvelope) {
        label.text = "#" + colorEnvelope.hexCode
        label.setBackgroundColor(colorEnvelope.color)
    }

    override fun onFlipped(isFlipped: Boolean?) {}
}
