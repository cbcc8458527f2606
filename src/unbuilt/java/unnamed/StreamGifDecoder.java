/*
 * Decoder in the Glide style for GIFs that arrive as an InputStream. handles accepts a stream only
 * when animation is not disabled and the header parsers report a GIF. decode reads the whole
 * stream into memory and hands it, wrapped as a ByteBuffer, to the buffer-based GIF decoder.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final BufferPool arrayPool;
    public final BufferGifDecoder gifDecoder;
    public final ArrayList parsers;

    public StreamGifDecoder(ArrayList parsers, BufferGifDecoder gifDecoder, BufferPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Item decode(Object source, int width, int height, TransformParams transformParams) {
        InputStream inputStream = (InputStream) source;
        byte[] data = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            // Reads in 16384-byte chunks until read returns -1, so the entire stream is held in
            // memory before decoding starts.
            byte[] chunk = new byte[16384];
            while (true) {
                int read = inputStream.read(chunk);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(chunk, 0, read);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Level 5 is Log.WARN.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        if (data == null) {
            return null;
        }
        return this.gifDecoder.decode(ByteBuffer.wrap(data), width, height, transformParams);
    }

    @Override
    public final boolean handles(Object source, TransformParams transformParams) throws IOException {
        InputStream inputStream = (InputStream) source;
        // When DISABLE_ANIMATION is true, the stream is refused even if it is a GIF.
        if (!((Boolean) transformParams.get(GifOptionKeys.DISABLE_ANIMATION)).booleanValue()) {
            if (ImageTypeUtils.getType(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser$ImageType.GIF) {
                return true;
            }
        }
        return false;
    }
}
