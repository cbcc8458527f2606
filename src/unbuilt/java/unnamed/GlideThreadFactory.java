/*
 * Thread factory that creates WorkerThreads named glide-<name>-thread-<n>, with n counting up from
 * 0 for each factory instance. Each thread runs the given runnable wrapped in a TaskLambda bound
 * to this factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    public final SharedFactory sharedFactory = SharedFactory.DEFAULT;
    /**
     * An atomic counter gives concurrent newThread calls distinct numbers.
     */
    public final AtomicInteger threadNumber = new AtomicInteger();
    public final ThreadSource exceptionHandler;
    public final String name;
    public final boolean strict;

    public GlideThreadFactory(ThreadSource exceptionHandler, String name, boolean strict) {
        this.exceptionHandler = exceptionHandler;
        this.name = name;
        this.strict = strict;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        TaskLambda task = new TaskLambda(5, this, runnable, false);
        // getClass acts as a null check on the stored handler.
        this.exceptionHandler.getClass();
        Thread thread = new WorkerThread(task);
        // For name source, the threads are glide-source-thread-0, then glide-source-thread-1, and
        // so on.
        thread.setName("glide-" + this.name + "-thread-" + this.threadNumber.getAndIncrement());
        return thread;
    }
}
