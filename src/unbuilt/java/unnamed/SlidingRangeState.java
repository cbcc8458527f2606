/*
 * Keeps a current index and a window range covering its block of blockSize indices plus margin on
 * each side, with the lower end clamped at zero.
 */
package unnamed;

/**
 * Range of indices around the block that holds the current index, widened by a margin on both sides.
 */
public final class SlidingRangeState implements ValueSource {
    public final int blockSize;
    public final int margin;
    public final WindowState window;
    public int index;

    public SlidingRangeState(int index, int blockSize, int margin) {
        this.blockSize = blockSize;
        this.margin = margin;
        // Integer division rounds down to the block start: index 23, blockSize 10 gives 20, so
        // margin 5 yields bounds 15 and 35; blockSize zero throws ArithmeticException.
        int blockStart = (index / blockSize) * blockSize;
        this.window = new WindowState(ActivityTransitions.createRange(Math.max(blockStart - margin, 0), blockStart + blockSize + margin), AnalyticsTracker.DEFAULT_POLICY);
        this.index = index;
    }

    public final void setIndex(int index) {
        // The window is only updated when the index actually changes.
        if (index != this.index) {
            this.index = index;
            int blockSize = this.blockSize;
            int blockStart = (index / blockSize) * blockSize;
            int margin = this.margin;
            this.window.setValue(ActivityTransitions.createRange(Math.max(blockStart - margin, 0), blockStart + blockSize + margin));
        }
    }

    @Override
    public final Object getValue() {
        return (IntWindow) this.window.getValue();
    }
}
