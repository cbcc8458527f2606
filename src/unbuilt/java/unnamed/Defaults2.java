/*
 * Holds shared constants: a zero value and constraints packed from 0, 0, 5.
 */
package unnamed;

public abstract class Defaults2 {
    public static final long DEFAULT_CONSTRAINTS;
    public static final int NONE;

    static {
        NONE = 0;
        DEFAULT_CONSTRAINTS = ConstraintPacking.pack(0, 0, 5);
    }
}
