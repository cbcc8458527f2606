/*
 * Sets a text buffer's composing region from a start and end that may be out of range or reversed.
 */
package unnamed;

public final class SetComposingRegionCommand implements TextEditCommand {
    public final int start;
    public final int end;

    public SetComposingRegionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void applyTo(EditBuffer buffer) {
        // Any existing composition is dropped first, so a command whose bounds collapse leaves no
        // composing region at all.
        if (buffer.compositionStart != -1) {
            buffer.compositionStart = -1;
            buffer.compositionEnd = -1;
        }
        GapTextBuffer text = (GapTextBuffer) buffer.text;
        // Both ends are clamped to 0 through the text length. With length 5, start 8 and end 3,
        // clampedStart is 5 and clampedEnd is 3.
        int clampedStart = ActivityTransitions.coerceIn(this.start, 0, text.length());
        int clampedEnd = ActivityTransitions.coerceIn(this.end, 0, text.length());
        // Equal bounds, such as start 7 and end 9 on a 5-character text (both clamp to 5), end
        // here with no composition.
        if (clampedStart == clampedEnd) {
            return;
        }
        if (clampedStart < clampedEnd) {
            buffer.setComposition(clampedStart, clampedEnd);
        } else {
            // Reversed bounds are swapped, so the example above sets the composition to 3 through
            // 5.
            buffer.setComposition(clampedEnd, clampedStart);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SetComposingRegionCommand) {
            SetComposingRegionCommand setComposingRegionCommand = (SetComposingRegionCommand) obj;
            return this.start == setComposingRegionCommand.start && this.end == setComposingRegionCommand.end;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.start * 31) + this.end;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetComposingRegionCommand(start=");
        sb.append(this.start);
        sb.append(", end=");
        return StringHelpers.appendAndClose(sb, this.end, ')');
    }
}
