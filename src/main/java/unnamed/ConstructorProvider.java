/*
 * Supplies a reflective constructor on demand; callers must handle the four reflection exceptions
 * the method declares.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorProvider {
    Constructor<?> newConstructor()
        throws ClassNotFoundException,
        IllegalAccessException,
        NoSuchMethodException,
        InvocationTargetException;
}
