/*
 * Cancels one unit of work, identified by a UUID, through the host's database and schedulers.
 * doCancel runs CancelWorkBase.cancelById inside a WorkDatabase transaction, then asks
 * WorkScheduling to schedule using the host's configuration, database and schedulers.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class WorkCancelTask extends CancelWorkBase {

    public final WorkManagerHost workerWrapper;
    public final UUID workId;

    public WorkCancelTask(WorkManagerHost workerWrapper, UUID workId) {
        this.workerWrapper = workerWrapper;
        this.workId = workId;
    }

    @Override
    public final void doCancel() {
        // Cancel the work with this id in one transaction, then schedule again.
        WorkDatabase workDatabase = workerWrapper.workDatabase;
        workDatabase.beginTransaction();
        try {
            // The id is passed as a string. If cancelById throws, setTransactionSuccessful is
            // skipped, so endTransaction rolls the transaction back.
            CancelWorkBase.cancelById(workerWrapper, workId.toString());
            workDatabase.setTransactionSuccessful();
        } finally  {
            workDatabase.endTransaction();
        }
        // Scheduling runs only after the transaction has ended, so it sees the committed
        // cancellation; it does not run if cancellation threw.
        WorkScheduling.schedule(workerWrapper.configuration, workerWrapper.workDatabase, workerWrapper.schedulers);
    }
}
