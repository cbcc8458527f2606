/*
 * Continuation that runs a two-argument suspend block once and passes back its resumed result.
 * label tracks progress: 0 starts the block, 1 resumes after a suspension, and any higher value
 * reports the coroutine as completed.
 */
package unnamed;

public final class InvokeSuspendContinuation extends SuspendContinuationBase {
   public int label;
   public final Function2 block;
   public final Continuation2 receiver;

   public InvokeSuspendContinuation(Continuation2 completion, Continuation2 receiver, Function2 block) {
      super(completion);
      this.block = block;
      this.receiver = receiver;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      int label = this.label;
      if (label != 0) {
         if (label == 1) {
            this.label = 2;
            zc4.L(obj);
            return obj;
         } else {
            ErrorLog.illegalState("This coroutine had already completed");
            return null;
         }
      } else {
         // label is set to 1 before the invoke, so a later resume takes the result branch instead
         // of running block again.
         this.label = 1;
         zc4.L(obj);
         Function2 block = this.block;
         zc4.r(2, block);
         return block.invoke(this.receiver, this);
      }
   }
}
