/*
 * Immutable holder of four nullable EdgeValue fields, with field-by-field equality and a 31-based
 * hash that counts a null field as 0.
 */
package unnamed;

public final class Quadruple {

   public final EdgeValue first;
   public final EdgeValue second;
   public final EdgeValue third;
   public final EdgeValue fourth;

   public Quadruple(EdgeValue first, EdgeValue second, EdgeValue third, EdgeValue fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final boolean equals(Object self) {
      if(this == self) {
         return true;
      } else if(self == null || !(self instanceof Quadruple)) {
         return false;
      } else {
         Quadruple other = (Quadruple)self;
         // Fields are compared in order through NullChecks.areEqual, and comparison stops at the
         // first mismatch.
         if(!NullChecks.areEqual(this.first, other.first)) {
            return false;
         } else if(!NullChecks.areEqual(this.second, other.second)) {
            return false;
         } else if(!NullChecks.areEqual(this.third, other.third)) {
            return false;
         } else {
            return NullChecks.areEqual(this.fourth, other.fourth);
         }
      }
   }

   @Override
   public final int hashCode() {
      EdgeValue first = this.first;
      int last = 0;
      // Example: a first field hashing to 1 with the rest null gives 31, then 961, then 29791, and
      // adding 0 for the missing fourth yields 29791. All fields null give 0.
      int hash1 = (first == null ? 0 : first.hashCode()) * 0x1F;
      EdgeValue second = this.second;
      int hash2 = (hash1 + (second == null ? 0 : second.hashCode())) * 0x1F;
      EdgeValue third = this.third;
      int hash3 = (hash2 + (third == null ? 0 : third.hashCode())) * 0x1F;
      EdgeValue fourth = this.fourth;
      if(fourth != null) {
         last = fourth.hashCode();
      }
      return hash3 + last;
   }
}
