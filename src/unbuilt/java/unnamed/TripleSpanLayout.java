/*
 * Reports a() as 3 and b() as 1, both constants set in the constructor after the adapter is passed
 * to iz0.
 */
package unnamed;

public final class TripleSpanLayout extends iz0 {
   public final int spanCount;
   public final int rowCount;

   @Override
   public final int a() {
      return this.spanCount;
   }

   @Override
   public final int b() {
      return this.rowCount;
   }

   public TripleSpanLayout(qh3 adapter) {
      super(adapter);
      this.spanCount = 3;
      this.rowCount = 1;
   }
}
