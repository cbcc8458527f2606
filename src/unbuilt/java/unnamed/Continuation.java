/*
 * Callback that turns a finished task object into a further pending result.
 */
package unnamed;

public interface Continuation {
    PendingResult then(Object task);
}
