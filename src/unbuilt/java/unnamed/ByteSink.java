/*
 * Declares a closeable, flushable sink that accepts a byte count with a SegmentBuffer source and
 * exposes an IoTimeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
    void write(long byteCount, SegmentBuffer source);

    IoTimeout buffer();

    /**
     * Redeclared without a throws clause, so callers of close and flush need not catch
     * IOException.
     */
    @Override
    void close();

    @Override
    void flush();
}
