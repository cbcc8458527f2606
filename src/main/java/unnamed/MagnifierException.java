/*
 * Unchecked Android runtime exception that carries only a message and no cause.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class MagnifierException extends AndroidRuntimeException
{
    public MagnifierException(final String message)
    {
        super(message);
    }
}
