/*
 * Holds a fixed corner size that ignores the shape size passed to a(). a() returns the stored
 * float after passing it through the density object's S. Equality and hashing both depend only on
 * that float, so two instances built from the same size compare equal and hash alike.
 */
package unnamed;

public final class AbsoluteCornerSize implements gh0 {
   public final float size;

   @Override
   public final float a(long shapeSize, tr0 density) {
      return density.S(this.size);
   }

   public AbsoluteCornerSize(float size) {
      this.size = size;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof AbsoluteCornerSize) {
            if (kv0.a(this.size, ((AbsoluteCornerSize) other).size)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(this.size);
   }

   @Override
   public final String toString() {
      return "CornerSize(size = " + this.size + "";
   }
}
