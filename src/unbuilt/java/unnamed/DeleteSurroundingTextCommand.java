/*
 * Deletes a given number of characters after the selection end and before the selection start of a
 * TextEditBuffer, clamping at the text's bounds. The constructor rejects negative lengths. applyTo
 * removes the trailing span before the leading one, so the first deletion cannot shift the
 * positions the second one uses. Equality and hashing use both lengths.
 */
package unnamed;

public final class DeleteSurroundingTextCommand implements EditCommand {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingTextCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        // Zero is allowed on either side; only negative lengths are rejected.
        boolean valid = lengthBeforeCursor >= 0 && lengthAfterCursor >= 0;
        if (!valid) {
            Exceptions.throwIllegalArgument("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }

    @Override
    public final void applyTo(TextEditBuffer buffer) {
        int cursor = buffer.selectionEnd;
        TextStore text = (TextStore) buffer.text;
        // The sum can wrap past Integer.MAX_VALUE: cursor 5 plus Integer.MAX_VALUE gives a
        // negative int, which the sign test below detects.
        int calculatedEnd = cursor + this.lengthAfterCursor;
        // On int overflow delete up to the end of the text
        if (((cursor ^ calculatedEnd) & (calculatedEnd ^ this.lengthAfterCursor)) < 0) {
            calculatedEnd = text.length();
        }
        int start = buffer.selectionEnd;
        // Clamps the range to the end of the text, e.g. cursor 3 with length 10 on a 6-character
        // text gives end 6.
        int end = Math.min(calculatedEnd, text.length());
        buffer.delete(start, end);

        // Read after the first delete, which only touched text at or after selectionEnd.
        int selStart = buffer.selectionStart;
        int calculatedStart = selStart - this.lengthBeforeCursor;
        // On int overflow delete from the start of the text
        if (((this.lengthBeforeCursor ^ selStart) & (selStart ^ calculatedStart)) < 0) {
            calculatedStart = 0;
        }
        // Clamps to 0 so a length larger than the text before the cursor stops at its start, e.g.
        // start 2 minus 5 gives 0.
        int newStart = Math.max(0, calculatedStart);
        buffer.delete(newStart, buffer.selectionStart);
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof DeleteSurroundingTextCommand)) {
            return false;
        }
        DeleteSurroundingTextCommand other = (DeleteSurroundingTextCommand) that;
        if (this.lengthBeforeCursor != other.lengthBeforeCursor) {
            return false;
        }
        return this.lengthAfterCursor == other.lengthAfterCursor;
    }

    @Override
    public final int hashCode() {
        // Combines both lengths as 31 * before + after, matching the two fields that equals
        // compares.
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeleteSurroundingTextCommand(lengthBeforeCursor=");
        sb.append(this.lengthBeforeCursor);
        sb.append(", lengthAfterCursor=");
        return DispatchKind.appendAndClose(sb, this.lengthAfterCursor, ')');
    }
}
