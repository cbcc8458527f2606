/*
 * CallbackWrapper subclass that only passes the given callback target on to its superclass.
 */
package unnamed;

public final class WrappedCallback extends CallbackWrapper {
    public WrappedCallback(CallbackTarget callback) {
        super(callback);
    }
}
