/*
 * Splits a string into lines lazily, treating "\n", "\r" and "\r\n" each as one break and
 * returning lines without their breaks. hasNext scans ahead and caches the end of the next line
 * and the width of its break. next consumes that cached scan and moves the start past the break,
 * so hasNext may be called any number of times between next calls.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, MappedMarker {
    public final String text;

    /**
     * 0 means no line has been scanned yet, 1 means a line is ready for next, and 2 means the text
     * is used up.
     */
    public int state;

    public int position;

    public int lineEnd;

    /**
     * Width of the break after the ready line (1 or 2), or -1 when the last line has no break. A
     * negative value ends iteration on the following scan.
     */
    public int nextStart;

    public LineIterator(String str) {
        this.text = str;
    }

    @Override
    public final boolean hasNext() {
        int currentState = this.state;
        if (currentState != 0) return currentState == 1;
        int delimiter = this.nextStart;
        int length = 2;
        if (delimiter < 0) {
            this.state = 2;
            return false;
        }
        String str = this.text;
        int end = str.length();
        int index = this.position;
        int textLength = str.length();
        while (true) {
            if (index < textLength) {
                char charAt = str.charAt(index);
                if (charAt == '\n' || charAt == '\r') {
                    if (charAt == '\r') {
                        int next = index + 1;
                        if (next < str.length() && str.charAt(next) == '\n') length = 2;
                        else length = 1;
                    } else {
                        length = 1;
                    }
                    end = index;
                    break;
                } else {
                    index++;
                }
            } else {
                // no line break left: the last line runs to the end of the text
                length = -1;
                break;
            }
        }
        // For "a\r\nb", the first scan stops at index 1 with width 2, so next returns "a" and the
        // start becomes 3. The second scan finds no break, returns "b" and stores -1. A text
        // ending in a break yields a final empty line, and "" yields one empty line.
        this.state = 1;
        this.nextStart = length;
        this.lineEnd = end;
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 0;
            int end = this.lineEnd;
            int start = this.position;
            this.position = this.nextStart + end;
            return this.text.subSequence(start, end).toString();
        }
        // With no line left, next logs and returns null instead of throwing
        // NoSuchElementException.
        LogUtil.logUnexpected();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
