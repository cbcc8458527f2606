/*
 * HelperBase subclass that adds nothing beyond passing its owner upward.
 */
package unnamed;

public final class PassThroughHelper extends HelperBase {
	public PassThroughHelper(HelperOwner helper) {
		super(helper);
	}
}
