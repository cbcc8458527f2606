/*
 * Provides one shared zero-length int array for callers needing an empty value.
 */
package unnamed;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY_INTS;

    static {
        new Sentinel(0);
        EMPTY_INTS = new int[0];
    }
}
