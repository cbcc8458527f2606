/*
 * Holds one Delegate reference, fixed when the holder is constructed.
 */
package unnamed;

public final class DelegateHolder {
    public final Delegate delegate;

    public DelegateHolder(Delegate delegate, int flags) {
        this.delegate = delegate;
    }
}
