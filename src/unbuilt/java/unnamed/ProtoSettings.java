/*
 * Holds a version, a config whose presence is tracked in presenceBits, and two c18 fields that
 * both start at c18.s. Static helpers parse messages, create builders and expose the parser, all
 * through the shared default instance. The static block registers that instance with r18 before
 * any of those helpers can run, and v() serves the same set of objects that ProtoNamedItem does.
 */
package unnamed;

public final class ProtoSettings extends r18 {
   private static volatile t28 PARSER;
   private static final ProtoSettings DEFAULT_INSTANCE;
   private int presenceBits;
   private int version;
   private hu7 config;
   private c18 payload = c18.s;
   private c18 extras = c18.s;

   static {
      DEFAULT_INSTANCE = new ProtoSettings();
      r18.t(ProtoSettings.class, DEFAULT_INSTANCE);
   }

   public static ProtoSettings parseFrom(c18 data, i18 extensions) {
      // Parsing starts from the default instance, so any field absent from the data keeps its
      // default value.
      return (ProtoSettings) r18.m(DEFAULT_INSTANCE, data, extensions);
   }

   public static ku7 newBuilder() {
      return (ku7) DEFAULT_INSTANCE.q();
   }

   public static ProtoSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static t28 parser() {
      return DEFAULT_INSTANCE.o();
   }

   public final int getVersion() {
      return this.version;
   }

   /**
    * Never returns null: an unset config yields hu7.B() without storing it, so presenceBits stays
    * unchanged.
    */
   public final hu7 getConfig() {
      hu7 current = this.config;
      if (current == null) {
         current = hu7.B();
      }

      return current;
   }

   public final c18 getPayload() {
      return this.payload;
   }

   public final c18 getExtras() {
      return this.extras;
   }

   public final void setConfig(hu7 value) {
      this.config = value;
      // Bit 1 records that config was set; it is set even when value is null, and nothing in this
      // class clears it.
      this.presenceBits |= 1;
   }

   public final void setPayload(c18 value) {
      // A null value throws NullPointerException here, so payload never becomes null.
      value.getClass();
      this.payload = value;
   }

   public final void setExtras(a18 value) {
      value.getClass();
      // The a18 argument is stored in a c18 field, which only compiles because a18 can be assigned
      // to c18.
      this.extras = value;
   }

   // Protobuf-lite dispatch: returns the object for the requested operation.
   @Override
   public final Object v(int method, r18 instance) {
      switch (DispatchKind.ordinalOf(method)) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = {"", "", "", "", ""};
            return new x28(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new ProtoSettings();
         case 4:
            return new ku7(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking on the volatile PARSER ensures that concurrent first calls
            // store a single q18 instance.
            t28 parser = PARSER;
            if (parser == null) {
               synchronized (ProtoSettings.class) {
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
