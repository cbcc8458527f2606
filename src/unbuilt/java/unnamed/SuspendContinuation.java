/*
 * Saves the state of a suspended OverlayManager.execute call. On resume it stores the result,
 * marks resumeState, and re-enters execute with itself so that the call continues from its saved
 * fields.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public int resumeState;
    public final OverlayManager owner;

    public RoundRect resultHolder;
    public int label;
    public int savedInt;
    public Object[] spilledValues;
	public Object result;

    public SuspendContinuation(final OverlayManager instance, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = instance;
    }

	@Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting bit 31 makes resumeState negative, marking this entry as a resumption.
        resumeState |= 0x80000000;
        return owner.execute(null, this);
    }
}
