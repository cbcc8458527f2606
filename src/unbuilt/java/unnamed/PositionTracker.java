/*
 * Slot recording one collector's position in a SharedStream; pendingIndex is -1 while the slot is
 * free. offer claims it at the stream's replay index, lowering the stream's minimum collector
 * index if needed, and fails if already claimed. take frees it and hands the held index to
 * updateCollectorIndex.
 */
package unnamed;

public final class PositionTracker extends SlotBase {
   public long pendingIndex = -1L;
   public Waiter pendingRange;

   @Override
   public final boolean offer(SlotOwner instant) {
      SharedStream tab = (SharedStream)instant;
      if (this.pendingIndex >= 0L) {
         return false;
      }
      long index = tab.replayIndex;
      if (index < tab.minCollectorIndex) {
         tab.minCollectorIndex = index;
      }
      this.pendingIndex = index;
      return true;
   }

   @Override
   public final Continuation2[] take(SlotOwner instant) {
      SharedStream tab = (SharedStream)instant;
      long index = this.pendingIndex;
      this.pendingRange = null;
      this.pendingIndex = -1L;
      return tab.updateCollectorIndex(index);
   }
}
