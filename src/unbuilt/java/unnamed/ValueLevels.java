/*
 * Exposes the PRIMARY and SECONDARY ValueLevel constants as static fields.
 */
package unnamed;

public abstract class ValueLevels {
    public static final ValueLevel primary = ValueLevel.PRIMARY;
    public static final ValueLevel secondary = ValueLevel.SECONDARY;
}
