/*
 * Item with an id, optional start and end positions and anchors, that counts as selected while it
 * is present in a selection list shared with its caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SelectableItem implements Selectable {
    public final int id;
    public final List selection;
    public Float start;
    public Float end;
    public Anchor startAnchor;
    public Anchor endAnchor;

    public SelectableItem(int id, ArrayList selection) {
        this.id = id;
        this.selection = selection;
        // The positions and anchors start out null until a caller sets them.
        this.start = null;
        this.end = null;
        this.startAnchor = null;
        this.endAnchor = null;
    }

    @Override
    public final boolean isSelected() {
        // Membership uses equals, which this class does not override, so only this exact instance
        // counts.
        return this.selection.contains(this);
    }
}
