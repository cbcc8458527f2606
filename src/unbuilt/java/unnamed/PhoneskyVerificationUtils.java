/*
 * Holds a single static StatusData created with the tag string PhoneskyVerificationUtils.
 */
package unnamed;

public abstract class PhoneskyVerificationUtils {
    public static final StatusData logger = new StatusData("PhoneskyVerificationUtils");
}
