/*
 * Wraps VersionHelper.load() as a PrivilegedExceptionAction, with INSTANCE shared by all callers.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

public final class VersionAction implements PrivilegedExceptionAction {
    public static final VersionAction INSTANCE = new VersionAction();

    @Override
    public Object run() throws IllegalAccessException {
        return VersionHelper.load();
    }
}
