/*
 * Shared singleton result whose get ignores its input and always returns null.
 */
package unnamed;

public final class EmptyResult extends ResultBase {
    public static final EmptyResult INSTANCE = new EmptyResult();

    @Override
    public final Object get(ResultInput resultInput) {
        return null;
    }
}
