/*
 * Immutable holder for a label with start and end times in milliseconds; the constructor stores
 * its arguments as given, without checking them.
 */
package unnamed;

public final class TimedLabel {

    public final String label;
    public final long startMillis;
    public final long endMillis;

    public TimedLabel(long startMillis, long endMillis, String label) {
        this.label = label;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
