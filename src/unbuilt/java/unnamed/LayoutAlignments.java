/*
 * Picks, once when the class loads, which Layout.Alignment constants act as start and end by
 * scanning the enum's names. Both fields are final after the static block.
 */
package unnamed;

import android.text.Layout;

public abstract class LayoutAlignments {
    public static final Layout.Alignment startAlignment;
    public static final Layout.Alignment endAlignment;

    // ALIGN_LEFT and ALIGN_RIGHT are looked up by name, falling back to ALIGN_NORMAL
    static {
        Layout.Alignment start = Layout.Alignment.ALIGN_NORMAL;
        Layout.Alignment end = start;
        for (Layout.Alignment alignment : Layout.Alignment.values()) {
            if (NullChecks.areEqual(alignment.name(), "ALIGN_LEFT")) {
                start = alignment;
            } else if (NullChecks.areEqual(alignment.name(), "ALIGN_RIGHT")) {
                end = alignment;
            }
        }
        // Each final field is assigned once from a local, after the loop has finished.
        startAlignment = start;
        endAlignment = end;
    }
}
