/*
 * Stops one work item by ID. It chooses between the processor's foreground stop and its normal
 * stop, then logs what the processor reported. The database calls before the try, at the end of
 * the try and in finally bracket the work, so the closing call runs even if stopping throws.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class StopWorkRunnable implements Runnable {

    public static final String TAG = WorkLog.tagWithPrefix("StopWorkRunnable");

    public final WorkManagerHandle workManager;

    public final String workSpecId;
    public final boolean stopInForeground;

    public StopWorkRunnable(
            WorkManagerHandle workManager,
            String workSpecId,
            boolean stopInForeground) {

        this.workManager = workManager;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public final void run() {
        WorkManagerHandle manager = workManager;
        WorkDatabase workDatabase = manager.workDatabase;
        WorkProcessor processor = manager.processor;
        WorkSpecStore workSpecDao = workDatabase.n();

        workDatabase.c();
        try {
            boolean isForeground;
            String workSpecId = this.workSpecId;
            synchronized (processor.lock) {
                // The foreground map is read under the processor's lock so that the check sees a
                // consistent map; by the time it is used below, the result is only a snapshot.
                isForeground = processor.foregroundWorkMap.containsKey(workSpecId);
            }

            boolean isStopped;
            if (stopInForeground) {
                isStopped = workManager.processor.stopForegroundWork(workSpecId);
            } else {
                // Resets the stored state when the work is not held in the foreground map
                if (!isForeground && workSpecDao.getState(workSpecId) == 2) {
                    workSpecDao.setState(1, workSpecId);
                }
                isStopped = workManager.processor.stopWork(workSpecId);
            }

            WorkLog.get().debug(TAG, "StopWorkRunnable for " + workSpecId + "; Processor.stopWork = "
                    + isStopped);
            // Reached only when nothing above threw.
            workDatabase.j();

        } finally {
            workDatabase.g();
        }
    }
}
