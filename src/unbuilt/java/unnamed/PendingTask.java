/*
 * Defines the contract for a pending asynchronous result. Callers can attach listeners for
 * success, failure, cancel or completion, each on a given Executor. They can also chain
 * continuations, or read the completion and cancel state, the exception and the result.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class PendingTask {
    public abstract TaskHandle addOnCanceledListener(Executor executor, CanceledListener canceledListener);

    public abstract TaskHandle addOnCompleteListener(Executor executor, CompleteListener completeListener);

    public abstract TaskHandle addOnFailureListener(Executor executor, FailureListener failureListener);

    public abstract TaskHandle addOnSuccessListener(Executor executor, SuccessListener successListener);

    public abstract TaskHandle continueWith(Executor executor, TaskContinuation taskContinuation);

    public abstract TaskHandle continueWithTask(Executor executor, TaskContinuation taskContinuation);

    /**
     * Query methods on the task's state; no registration or executor is needed to call them.
     */
    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract TaskHandle onSuccessTask(Executor executor, TaskSuccessContinuation taskSuccessContinuation);
}
