/*
 * StringMerger combines two optional strings in one of three modes chosen by `mode`: keep the
 * second, keep the first non-null, or trim commas from both and join them with one comma. The
 * three shared constants cover those modes, and `join` does the work.
 */
package unnamed;

import android.text.TextUtils;

public final class StringMerger {
    public static final StringMerger SECOND = new StringMerger(0);
    public static final StringMerger FIRST_NON_NULL = new StringMerger(1);
    public static final StringMerger COMMA_JOIN = new StringMerger(2);
    public final int mode;

    public StringMerger(int mode) {
        this.mode = mode;
    }

    // Strips leading and trailing commas; returns null when the text is only commas.
    public static final String trimCommas(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        int start = 0;
        // For ",,a,b," the first loop stops at 2 and the second at 5, giving "a,b".
        while (start < string.length() && string.charAt(start) == ',') {
            ++start;
        }
        int end = string.length();
        while (end > 0 && string.charAt(end - 1) == ',') {
            --end;
        }
        // Only an all-comma string makes `end` pass `start`; for ",,," start is 3 and end is 0.
        if (end < start) {
            return null;
        }
        if (start == 0 && end == string.length()) {
            return string;
        }
        String trimmed = string.substring(start, end);
        return trimmed;
    }

    public final String join(String first, String second) {
        switch (this.mode) {
            case 0:
                return second;
            case 1:
                return first == null ? second : first;
            // Every mode other than 0 and 1 uses comma joining, so ",a" and "b," become "a,b".
            default:
                {
                    String trimmedFirst = trimCommas(first);
                    String trimmedSecond = trimCommas(second);
                    if (TextUtils.isEmpty(trimmedFirst)) {
                        // When the first is empty after trimming, the trimmed second is returned
                        // as is, which may be null or empty.
                        trimmedFirst = trimmedSecond;
                    } else if (!TextUtils.isEmpty(trimmedSecond)) {
                        int firstLength = String.valueOf(trimmedFirst).length();
                        int secondLength = String.valueOf(trimmedSecond).length();
                        // The capacity is sized to both parts plus the single separator comma.
                        trimmedFirst = BuilderJoin.appendAll(new StringBuilder(firstLength + 1 + secondLength), trimmedFirst, ",", trimmedSecond);
                    }
                    return trimmedFirst;
                }
        }
    }

}
