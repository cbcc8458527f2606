/*
 * Counts up by one per value call until current reaches limit, then latches finished.
 */
package unnamed;

public final class ProgressCounter implements FloatSupplier {
    public float current;
    public float limit;
    public boolean finished;
    public String label;
    public String tag;

    @Override
    public final float value() {
        // Example with current 0 and limit 2.5: calls return 1, 2, 3, then 3 forever, since 3 >=
        // 2.5 sets finished.
        if (current >= limit) finished = true;
        if (!finished) current += 1f;
        return current;
    }
}
