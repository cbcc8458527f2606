/*
 * Resumes a suspended owner.execute call by saving the result, setting bit 31 of continuationState
 * without touching the lower bits, and calling execute again with itself as the continuation.
 */
package unnamed;

public final class LoaderContinuation extends ResumableContinuation {
   public final SuspendHandler owner;
   public int continuationState;
   public Object result;

   public LoaderContinuation(SuspendHandler owner, ResumableContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.continuationState |= Integer.MIN_VALUE;
      return this.owner.execute(null, 0.0F, null, this);
   }
}
