/*
 * Protobuf-lite style message holding a settings record, an int count and a byte payload. A shared
 * DEFAULT_INSTANCE is registered when the class loads and serves as the prototype: parseFrom,
 * newBuilder and the dispatcher v all start from it. The runtime calls v to get a new instance, a
 * builder, the default instance, the message info or the parser.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessageLite {
   /**
    * volatile so the double-checked lazy creation in v hands other threads a fully built parser.
    */
   private static volatile MessageParser2 PARSER;
   private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
   /**
    * Presence bits; only setSettings sets bit 1, and setCount and setPayload leave the bits
    * unchanged.
    */
   private int bitField;
   private SettingsRecord settings;
   private int count;
   private ByteBlock payload = ByteBlock.EMPTY;

   static {
      GeneratedMessageLite.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
   }

   public static ConfigMessage2 parseFrom(ByteBlock data, ExtensionLookup registry) {
      return (ConfigMessage2)GeneratedMessageLite.m(DEFAULT_INSTANCE, data, registry);
   }

   public static ConfigMessage2Builder newBuilder() {
      return (ConfigMessage2Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public final int getCount() {
      return this.count;
   }

   public final ByteBlock getPayload() {
      return this.payload;
   }

   public final void setSettings(SettingsRecord settings) {
      this.settings = settings;
      this.bitField |= 1;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final void setPayload(ByteBlock payload) {
      // getClass() serves as a null check: a null payload throws NullPointerException before the
      // field changes.
      payload.getClass();
      this.payload = payload;
   }

   @Override
   public final Object v(int method, GeneratedMessageLite arg) {
      // The runtime's method code is first mapped to an index: 0 yields byte 1, 2 the message
      // info, 3 a new instance, 4 a builder, 5 the default instance and 6 the parser.
      method = DispatchKind.indexOf(method);
      if (method != 0) {
         if (method != 2) {
            if (method != 3) {
               if (method != 4) {
                  if (method != 5) {
                     if (method != 6) {
                        throw null;
                     } else {
                        MessageParser2 parser = PARSER;
                        if (parser == null) {
                           synchronized(ConfigMessage2.class) {
                              parser = PARSER;
                              if (parser == null) {
                                 parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                 PARSER = parser;
                              }
                           }
                        }

                        return parser;
                     }
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new ConfigMessage2Builder(DEFAULT_INSTANCE);
               }
            } else {
               return new ConfigMessage2();
            }
         } else {
            Object[] fields = new Object[]{"", "", "", ""};
            arg = DEFAULT_INSTANCE;
            return new RawMessageInfo2(arg, "", fields);
         }
      } else {
         return (byte)1;
      }
   }

   public final SettingsRecord getSettings() {
      SettingsRecord settings = this.settings;
      // An unset settings field falls back to SettingsRecord.getDefaultInstance() instead of
      // returning the null field.
      return settings == null ? SettingsRecord.getDefaultInstance() : settings;
   }
}
