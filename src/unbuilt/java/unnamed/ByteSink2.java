/*
 * Byte sink that is also a WritableByteChannel; each write method returns a ByteSink2, so calls
 * can be chained.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink2 extends lr3, WritableByteChannel {
   @Override
   void flush();

   ByteSink2 writeUtf8(String str);

   ByteSink2 writeByteString(ByteChunk byteString);

   ByteSink2 write(byte[] bArr);

   ByteSink2 writeByte(int i);

   ByteSink2 writeInt(int i);

   ByteSink2 writeShort(int i);
}
