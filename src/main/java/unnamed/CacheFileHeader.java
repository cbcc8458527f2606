/*
 * Stores four values (width, height, creation time and modification time) as a fixed 24-byte
 * record in a file, reads them back, and compares headers by value. write emits two big-endian
 * ints and then two big-endian longs through DataOutputStream. read consumes them in the same
 * order through DataInputStream, so the two methods must change together. Both close their stream
 * on success and on failure, and a failure during close is attached as suppressed to the original
 * error.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheFileHeader {
    public final long createdAt;
    public final int height;
    public final long modifiedAt;
    public final int width;

    /**
     * Argument order (createdAt, modifiedAt, width, height) differs from the on-disk order (width,
     * height, createdAt, modifiedAt), so do not mix the two up when editing either side.
     */
    public CacheFileHeader(long createdAt, long modifiedAt, int width, int height) {
        this.width = width;
        this.height = height;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
    }

    public static CacheFileHeader read(File file) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        try {
            int width = dataInputStream.readInt();
            int height = dataInputStream.readInt();
            // Java evaluates arguments left to right, so the first readLong fills createdAt and
            // the second fills modifiedAt. A file shorter than 24 bytes makes one of the reads
            // throw EOFException.
            CacheFileHeader cacheFileHeader = new CacheFileHeader(dataInputStream.readLong(), dataInputStream.readLong(), width, height);
            dataInputStream.close();
            return cacheFileHeader;
        } catch (Throwable th) {
            try {
                dataInputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    public final void write(File file) throws IOException {
        file.delete();
        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
        try {
            dataOutputStream.writeInt(this.width);
            dataOutputStream.writeInt(this.height);
            dataOutputStream.writeLong(this.createdAt);
            dataOutputStream.writeLong(this.modifiedAt);
            dataOutputStream.close();
        } catch (Throwable th) {
            try {
                dataOutputStream.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof CacheFileHeader)) {
            return false;
        }
        CacheFileHeader cacheFileHeader = (CacheFileHeader) obj;
        // Compares the same four fields that hashCode hashes, so equal headers always hash alike.
        return this.height == cacheFileHeader.height && this.createdAt == cacheFileHeader.createdAt && this.width == cacheFileHeader.width && this.modifiedAt == cacheFileHeader.modifiedAt;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.height), Long.valueOf(this.createdAt), Integer.valueOf(this.width), Long.valueOf(this.modifiedAt));
    }
}
