/*
 * Header parser that reports every image as UNKNOWN and without alpha, and only computes
 * orientation; the ByteBuffer variant wraps the buffer as a stream and reuses the stream path.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class NullImageHeaderParser implements HeaderParser {
    @Override // unnamed.HeaderParser
    public final ImageType getType(InputStream inputStream) {
        // The stream is not touched, so no bytes are consumed.
        return ImageType.UNKNOWN;
    }

    @Override // unnamed.HeaderParser
    public final ImageType getType(ByteBuffer buffer) {
        return ImageType.UNKNOWN;
    }

    @Override // unnamed.HeaderParser
    public final boolean hasAlpha(InputStream inputStream, ArrayBufferPool arrayPool) {
        return false;
    }

    @Override // unnamed.HeaderParser
    public final boolean hasAlpha(ByteBuffer buffer, ArrayBufferPool arrayPool) {
        return false;
    }

    @Override // unnamed.HeaderParser
    public final int getOrientation(InputStream inputStream, ArrayBufferPool arrayPool) {
        int orientation = new StreamOrientationReader(inputStream).read();
        // A reader result of 0 is returned as -1; any other value, for example 6, passes through
        // unchanged.
        return orientation == 0 ? -1 : orientation;
    }

    @Override // unnamed.HeaderParser
    public final int getOrientation(ByteBuffer byteBuffer, ArrayBufferPool byteArrayPool) {
        AtomicReference atomicReference = BufferHolder.pool;
        return getOrientation(new ByteBufferStream(byteBuffer), byteArrayPool);
    }
}
