/*
 * Runnable that, depending on mode, calls zzb, zzc or only a null-checking getClass on the
 * listener of the AdEventHub held in the target's t field; the tag constructor always picks mode
 * 2.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
   public final int mode;
   public final lr7 target;

   public ActionRunnable(int mode, lr7 target) {
      this.mode = mode;
      this.target = target;
   }

   public ActionRunnable(lr7 target, ListenerTag tag) {
      this.mode = 2;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            ((AdEventHub)this.target.t).listener.zzb();
            break;
         case 1:
            ((AdEventHub)this.target.t).listener.zzc();
            break;
         default:
            ((AdEventHub)this.target.t).listener.getClass();
      }
   }
}
