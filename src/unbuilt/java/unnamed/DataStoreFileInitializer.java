/*
 * Lazy action that yields one of three things for a FileStore, chosen by type. Type 0 builds and
 * prepares the counter file. Type 1 loads the native library, reuses type 0 to get the counter
 * file, truncates it and maps it to a shared counter, returning a CounterHandle. Any other type
 * builds and prepares the secondary file. Every throwable, checked ones included, reaches the
 * caller unwrapped.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.datastore.core.NativeSharedCounter;

import java.io.File;
import java.io.IOException;

public final class DataStoreFileInitializer extends LambdaBase implements ActionFunction {
    public final FileStore store;
    public final int type;

    public DataStoreFileInitializer(FileStore store, int type) {
        super(0);
        this.type = type;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.type) {
                case 0 -> {
                    FileStore fileStore = this.store;
                    String suffix = fileStore.counterFileSuffix;
                    // The suffix is appended directly to the directory path, so it must carry any
                    // separator. For example, /data/app/store with suffix .cnt gives
                    // /data/app/store.cnt.
                    File file = new File(fileStore.directory.getAbsolutePath() + suffix);
                    FileStore.prepareFile(fileStore, file);
                    return file;
                }
                case 1 -> {
                    // The native library must be loaded before any native method on
                    // NativeSharedCounter is called.
                    System.loadLibrary("datastore_shared_counter");
                    DataStoreFileInitializer counterFileInitializer = new DataStoreFileInitializer(this.store, 0);
                    File counterFile = (File) counterFileInitializer.invoke();
                    ParcelFileDescriptor descriptor = null;
                    try {
                        descriptor = ParcelFileDescriptor.open(counterFile, 939524096);
                        int fd = descriptor.getFd();
                        NativeSharedCounter nativeSharedCounter = CounterHandle.nativeCounter;
                        // A nonzero result from the native truncate means it failed.
                        if (nativeSharedCounter.nativeTruncateFile(fd) != 0) {
                            throw new IOException("Failed to truncate counter file");
                        }
                        long counterAddress = nativeSharedCounter.nativeCreateSharedCounter(fd);
                        // A negative address signals that mapping failed; zero or more is a valid
                        // counter address.
                        if (counterAddress >= 0) {
                            return new CounterHandle(counterAddress);
                        }
                        throw new IOException("Failed to mmap counter file");
                    } finally {
                        // The descriptor is closed on every path, success included, so the
                        // returned CounterHandle keeps only the address.
                        if (descriptor != null) {
                            descriptor.close();
                        }
                    }
                }
                default -> {
                    FileStore fileStore = this.store;
                    String suffix = fileStore.secondaryFileSuffix;
                    File file = new File(fileStore.directory.getAbsolutePath() + suffix);
                    FileStore.prepareFile(fileStore, file);
                    return file;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw statement only satisfies the compiler, and the
            // original throwable keeps its type.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op at runtime, so the exact throwable propagates
        // without wrapping.
        throw (T) thrown;
    }
}
