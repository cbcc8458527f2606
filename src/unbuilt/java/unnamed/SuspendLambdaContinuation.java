/*
 * Continuation for a suspended TransformRunner.run call. Resuming stores the result, flags
 * resumeState and calls run again with the owner and this object, restoring the saved state and
 * transform.
 */
package unnamed;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public int resumeState;
    public final TransformRunner owner;

    public Object result;
	public TransformRunner ownerRef;

    public TransformState savedState;
	public TransformSpec savedTransform;

    public SuspendLambdaContinuation( final TransformRunner instance, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = instance;
    }

	@Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing 0x80000000 sets the sign bit, distinguishing a resumption from a first entry.
        resumeState |= 0x80000000;
        return TransformRunner.run(owner, null, this);
    }
}
