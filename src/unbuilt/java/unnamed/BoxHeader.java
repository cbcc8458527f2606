/*
 * A header pairs an int type with a long size. read() passes the scratch array to input.l for
 * eight bytes and then reads both values back out of scratch.
 */
package unnamed;

import java.io.IOException;

public final class BoxHeader {
   public final int type;
   public final long size;

   public BoxHeader(int type, long size) {
      this.type = type;
      this.size = size;
   }

   public static BoxHeader read(j05 input, pu6 scratch) throws IOException {
      input.l(scratch.a, 0, 8);
      scratch.F(0);
      int type = scratch.b();
      long size = scratch.a();
      return new BoxHeader(type, size);
   }
}
