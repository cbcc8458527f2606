/*
 * Carries element-parsing state and reads unsigned big-endian integers of one to eight bytes from
 * an input source through a shared scratch buffer.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public final class BigEndianReader {
    public ElementProcessor processor;
    public int elementState;
    public int elementId;
    public long elementContentSize;
    public final byte[] scratch = new byte[8];
    public final ArrayDeque elementStack;
    public final VarIntReader varIntReader;

    public BigEndianReader() {
        ArrayDeque arrayDeque = new ArrayDeque<>();
        this.elementStack = arrayDeque;
        this.varIntReader = new VarIntReader();
    }

    public final long readInteger(ExtractorSource input, int length) throws IOException {
        byte[] buffer = this.scratch;
        input.readFully(buffer, 0, length);
        long j = 0;
        for (int i2 = 0; i2 < length; i2++) {
            // Each step shifts the total left by 8 and adds the next byte masked with 255, which
            // drops sign extension; bytes 0x01, 0xFF give 511. length must not exceed the 8-byte
            // scratch array.
            j = (j << 8) | (buffer[i2] & 255);
        }
        return j;
    }
}
