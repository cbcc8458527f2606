/*
 * Captures a picked ARGB color together with its eight-digit uppercase hex text.
 */
package unnamed;

import android.graphics.Color;

import java.util.Locale;

public final class ColorPickEvent {

    public final int argb;

    public final String hexString;

    public ColorPickEvent(int color) {
        this.argb = color;
        // Alpha comes first, so 0xFF336699 formats as FF336699.
        this.hexString = String.format(Locale.getDefault(), "%02X%02X%02X%02X", Integer.valueOf(Color.alpha(color)), Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)));
        Color.alpha(color);
        Color.red(color);
        Color.green(color);
        Color.blue(color);
    }
}
