/*
 * Single-method callback that receives a GridMode value when an event fires.
 */
package unnamed;

public interface EventCallback {
    void onEvent(GridMode mode);
}
