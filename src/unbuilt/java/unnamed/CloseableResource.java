package unnamed;

import java.io.Closeable;

public abstract class CloseableResource extends ManagedResource implements Closeable, AutoCloseable {
    static {
        // touches the shared companion when this class is loaded
        ManagedResource.Companion.getClass();
    }
}
