/*
 * Protobuf-lite style message with an int flags field and a repeated list of SettingsMessage
 * items. The static DEFAULT_INSTANCE is registered when the class loads and is the starting point
 * for both parse methods, newBuilder and the dispatcher v. Both parse methods check that the
 * parsed message is initialized before they cast it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzifh;

import java.io.ByteArrayInputStream;
import java.util.List;

public final class ItemListMessage extends GeneratedMessageLite {
   private static volatile MessageParser2 PARSER;
   private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
   private int flags;
   /**
    * Starts out as the shared EmptyByteStrings.EMPTY instance, which addItem replaces instead of
    * writing to it.
    */
   private ByteStringList items = EmptyByteStrings.EMPTY;

   static {
      GeneratedMessageLite.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
   }

   public static ItemListMessage parseFrom(byte[] data, ExtensionLookup registry) throws zzifh {
      // data.length is passed as the parse limit, so the whole array is read; a null array throws
      // NullPointerException here.
      GeneratedMessageLite message = GeneratedMessageLite.x(DEFAULT_INSTANCE, data, data.length, registry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (ItemListMessage)message;
   }

   public static ItemListMessage parseFromStream(ByteArrayInputStream stream, ExtensionLookup registry) {
      GeneratedMessageLite message = GeneratedMessageLite.l(DEFAULT_INSTANCE, new StreamInput(stream), registry);
      GeneratedMessageLite.checkMessageInitialized(message);
      return (ItemListMessage)message;
   }

   public static ItemListMessageBuilder newBuilder() {
      return (ItemListMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public final List getItemList() {
      // Returns the items field itself. After addItem swaps an immutable list for a copy, a
      // reference returned earlier no longer sees the new items.
      return this.items;
   }

   public final int getItemCount() {
      return this.items.size();
   }

   public final SettingsMessage getItem(int index) {
      return (SettingsMessage)this.items.get(index);
   }

   public final void setFlags(int flags) {
      this.flags = flags;
   }

   public final void addItem(SettingsMessage item) {
      ByteStringList list = this.items;
      // grow into a mutable copy before the first write
      if (!((BaseMessageList)list).isMutable) {
         int size = list.size();
         // The new capacity is twice the current size: 3 items give a copy with room for 6, and an
         // empty list asks for capacity 0.
         this.items = list.copyWithCapacity(size + size);
      }

      this.items.add(item);
   }

   @Override
   public final Object v(int method, GeneratedMessageLite arg) {
      // Index 0 gives byte 1, 2 a message info whose field table names SettingsMessage, 3 a fresh
      // instance, 4 a builder, 5 the default instance and 6 a parser created once under the class
      // lock.
      int kind = DispatchKind.indexOf(method);
      if (kind != 0) {
         if (kind != 2) {
            if (kind != 3) {
               if (kind != 4) {
                  if (kind != 5) {
                     if (kind != 6) {
                        throw null;
                     } else {
                        MessageParser2 parser = PARSER;
                        if (parser == null) {
                           synchronized(ItemListMessage.class) {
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
                  return new ItemListMessageBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new ItemListMessage();
            }
         } else {
            Object[] fields = new Object[]{"", "", SettingsMessage.class};
            arg = DEFAULT_INSTANCE;
            return new RawMessageInfo2(arg, "", fields);
         }
      } else {
         return (byte)1;
      }
   }

   public final int getFlags() {
      return this.flags;
   }
}
