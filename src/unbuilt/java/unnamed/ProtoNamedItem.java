/*
 * Message class with a string name and three int fields, each changed through its own setter. The
 * static block creates the shared default instance and registers it with r18 before newBuilder()
 * or v() can use it. Depending on the dispatch case, v() hands out the default instance, a fresh
 * instance, a builder, or a parser that is created lazily.
 */
package unnamed;

public final class ProtoNamedItem extends r18 {
   private static volatile t28 PARSER;
   private static final ProtoNamedItem DEFAULT_INSTANCE;
   private String name = "";
   private int count;
   private int kind;
   private int type;

   static {
      DEFAULT_INSTANCE = new ProtoNamedItem();
      r18.t(ProtoNamedItem.class, DEFAULT_INSTANCE);
   }

   public static kv7 newBuilder() {
      return (kv7) DEFAULT_INSTANCE.q();
   }

   public final void setName(String value) {
      // getClass() makes a null argument throw NullPointerException before the old name is
      // replaced.
      value.getClass();
      this.name = value;
   }

   public final void setCount(int value) {
      this.count = value;
   }

   public final void setKind(vv7 value) {
      // Only the int from zza() is kept, not the vv7 object itself.
      this.kind = value.zza();
   }

   public final void setType(int value) {
      if (value == 1) {
         c28.a();
         throw null;
      }
      // Stored as the value minus two, so 5 is kept as 3.
      this.type = value - 2;
   }

   // Protobuf-lite dispatch: returns the object for the requested operation.
   @Override
   public final Object v(int method, r18 instance) {
      switch (DispatchKind.ordinalOf(method)) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = {"", "", "", ""};
            return new x28(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ProtoNamedItem();
         case 4:
            return new kv7(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking: the volatile field is read once without the lock and again
            // under the class lock, so only one q18 parser is ever stored.
            t28 parser = PARSER;
            if (parser == null) {
               synchronized (ProtoNamedItem.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new q18(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw null;
      }
   }
}
