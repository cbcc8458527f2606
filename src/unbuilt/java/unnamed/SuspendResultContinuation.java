/*
 * Stores the value it is resumed with and sets the high bit of state. It then calls owner.load(0L,
 * this) again, passing itself, so load can resume from the saved state.
 */
package unnamed;

public final class SuspendResultContinuation extends ContinuationImpl {
    public final SuspendingLoader owner;
    public Object result;
    public int state;
    public long offset;

    public SuspendResultContinuation(SuspendingLoader suspendingLoader, ContinuationImpl completion) {
        super(completion);
        this.owner = suspendingLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.load(0L, this);
    }
}
