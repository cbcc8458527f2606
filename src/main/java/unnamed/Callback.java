/*
 * Single-method callback fired once some piece of work has finished.
 */
package unnamed;

public interface Callback {
    void onDone();
}
