/*
 * Static initializer sets BASE_ID to zero and constructs one FlagDefinition each for the PRIMARY
 * and SECONDARY kinds.
 */
package unnamed;

public abstract class FlagRegistry {
    public static final int BASE_ID;

    static {
        BASE_ID = 0;
        FlagKind primary = FlagKind.PRIMARY;
        new FlagDefinition(954879418, primary, false);
        FlagKind secondary = FlagKind.SECONDARY;
        new FlagDefinition(1918065384, secondary, false);
    }
}
