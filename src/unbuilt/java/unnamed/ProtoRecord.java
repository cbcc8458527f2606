/*
 * Message class with a bits int and two object fields. Its default instance is registered with vk8
 * in the static block before f() can return it.
 */
package unnamed;

public final class ProtoRecord extends vk8 {
   private static final ProtoRecord DEFAULT_INSTANCE;
   private int bits;
   private hu6 config;
   private cv6 items;

   static {
      DEFAULT_INSTANCE = new ProtoRecord();
      vk8.k(ProtoRecord.class, DEFAULT_INSTANCE);
   }

   // Protobuf-lite dispatch: returns the object for the requested operation.
   @Override
   public final Object f(int method) {
      // The case index is method minus one, so method 1 yields the byte 1 and method 6 yields the
      // default instance.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = {"", "", ""};
            return new mm8(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ProtoRecord();
         case 4:
            return new xp6(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
