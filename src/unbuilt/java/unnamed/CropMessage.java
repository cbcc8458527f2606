/*
 * Holds one int value as a lite message with a default instance created and registered when the
 * class loads, which newBuilder and getDefaultInstance both use. dynamicMethod answers requests by
 * kind with new instances, builders, the default instance or a lazily built parser.
 */
package unnamed;

public final class CropMessage extends LiteMessage {
   private static final CropMessage DEFAULT_INSTANCE;
   /**
    * volatile so a parser built under the class lock in dynamicMethod is seen fully built by other
    * threads.
    */
   private static volatile MessageParser PARSER;
   private int value;

   static {
      CropMessage instance = new CropMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefault(CropMessage.class, instance);
   }

   public static MessageBuilder3 newBuilder() {
      return (MessageBuilder3) DEFAULT_INSTANCE.createBuilder();
   }

   public static CropMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage other) {
      // Kinds 0, 2, 3, 4, 5 and 6 each return a value; any other kind, 1 included, throws.
      int kind = DispatchKind.ordinalOf(method);
      if (kind != 0) {
         if (kind != 2) {
            if (kind != 3) {
               if (kind != 4) {
                  if (kind != 5) {
                     if (kind != 6) {
                        throw null;
                     }
                     MessageParser parser = PARSER;
                     // Double-checked: the field is read again under the class lock so two threads
                     // racing here create only one parser.
                     if (parser == null) {
                        MessageParser created;
                        synchronized (CropMessage.class) {
                           created = PARSER;
                           if (created == null) {
                              created = new DefaultInstanceParser(DEFAULT_INSTANCE);
                              PARSER = created;
                           }
                        }
                        return created;
                     }
                     return parser;
                  }
                  return DEFAULT_INSTANCE;
               }
               return new MessageBuilder3(DEFAULT_INSTANCE);
            }
            return new CropMessage();
         }
         Object[] objects = {""};
         return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
      }
      return (byte) 1;
   }

   public final int getValue() {
      return this.value;
   }
}
