/*
 * Abstract source whose get() returns a Snapshot; subclasses decide how to produce it.
 */
package unnamed;

public abstract class ValueSource3 {
    public abstract Snapshot get();
}
