/*
 * Schedules one delayed TimedTask on the session's scheduler the first time start() runs in the
 * process; later calls do nothing. The session is taken from the provider at start time, and the
 * resulting future gets a completion listener that runs on CallbackExecutor.INSTANCE.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledRefresher implements Startable {
    public ScheduledRefresher(Provider2 sessionProvider) {
        executor = ExecutorHolder.DEFAULT;
        this.sessionProvider = sessionProvider;
        // Always 10, since Math.max(5, 10) is 10.
        delayMinutes = Math.max(5, 10);
    }

    public final int delayMinutes;
    public final Provider2 sessionProvider;
    public final ExecutorHolder executor;
    public static boolean scheduled;

    // Schedules the task only once for the whole process.
    @Override
    public final void start() {
        // Locking on the class guards the static flag, so concurrent start() calls, even from
        // separate instances, schedule only once.
        synchronized (ScheduledRefresher.class) {
            if (!scheduled) {
                TaskWrapper task = new TaskWrapper(this, 8);
                long delay = delayMinutes;
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Session session = (Session) sessionProvider.get();
                TimedTask internalTask = new TimedTask(this, task, session, delay);
                // Executors.callable wraps the TimedTask in a Callable that returns null when it
                // finishes.
                CallableTask timedFuture =
                        new CallableTask(Executors.callable(internalTask, null));
                ScheduledFuture scheduledFuture = session.scheduler.schedule(timedFuture, delay, timeUnit);
                DelegatingScheduledFuture future =
                        new DelegatingScheduledFuture(timedFuture, scheduledFuture);
                future.addListener(new TaskWrapper(future, 6), CallbackExecutor.INSTANCE);
                scheduled = true;
            }
        }
    }
}
