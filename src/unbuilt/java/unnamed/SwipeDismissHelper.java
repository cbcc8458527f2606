/*
 * Declares no members; all behavior comes from BaseHandler.
 */
package unnamed;

public final class SwipeDismissHelper extends BaseHandler {
}
