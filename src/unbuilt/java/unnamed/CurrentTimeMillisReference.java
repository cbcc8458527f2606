/*
 * A no-argument callable reference to System.currentTimeMillis that returns the current time in
 * milliseconds boxed as a Long.
 */
package unnamed;

public final class CurrentTimeMillisReference extends FunctionRef implements NoArgFunction {

    public static final CurrentTimeMillisReference INSTANCE =
            new CurrentTimeMillisReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
