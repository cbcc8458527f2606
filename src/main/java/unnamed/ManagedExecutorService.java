/*
 * Combines ExecutorService with AutoCloseable, so an executor can be closed through the
 * AutoCloseable interface.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface ManagedExecutorService extends ExecutorService, AutoCloseable {
}
