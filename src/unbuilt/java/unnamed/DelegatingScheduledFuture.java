/*
 * Presents a listenable future and a scheduled future as one object. Result retrieval, completion
 * and cancellation state, listeners and the text form all come from the listenable side. Remaining
 * delay and ordering come from the scheduled side, and cancellation reaches both.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingScheduledFuture implements ScheduledFuture, ListenableFuture, Future {
    /**
     * Source of truth for the outcome: get, isDone and isCancelled read only this future.
     */
    public final BaseListenableFuture listenableFuture;
    public final ScheduledFuture scheduledFuture;

    public DelegatingScheduledFuture(BaseListenableFuture future, ScheduledFuture scheduledFuture) {
        this.listenableFuture = future;
        this.scheduledFuture = scheduledFuture;
    }

    /**
     * Cancels only the listenable side; cancel uses its outcome to decide whether the scheduled
     * side is cancelled as well.
     */
    public final boolean cancelPrimary(boolean mayInterruptIfRunning) {
        return this.listenableFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Returns whether the listenable side was cancelled; if it had already finished, the scheduled
     * task is left as it is.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelPrimary = cancelPrimary(mayInterruptIfRunning);
        if (cancelPrimary) {
            this.scheduledFuture.cancel(mayInterruptIfRunning);
        }
        return cancelPrimary;
    }

    /**
     * Orders by the scheduled side's delay, so obj must be a Delayed or the cast throws
     * ClassCastException.
     */
    public final int compareTo(Object obj) {
        return this.scheduledFuture.compareTo((Delayed) obj);
    }

    public final void addListener(Runnable runnable, Executor executor) {
        this.listenableFuture.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.listenableFuture.get();
    }

    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.listenableFuture.get(timeout, timeUnit);
    }

    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduledFuture.getDelay(timeUnit);
    }

    public final boolean isCancelled() {
        return this.listenableFuture.isCancelled();
    }

    public final boolean isDone() {
        return this.listenableFuture.isDone();
    }

    public final String toString() {
        return this.listenableFuture.toString();
    }
}
