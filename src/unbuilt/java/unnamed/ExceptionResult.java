package unnamed;

public final class ExceptionResult extends BaseResult 
{
           /** The thrown exception. */
   public final Throwable cause;

         /**
     * Constructs an instance.
     *
     * @param code The code passed to the base result.
     * @param cause The thrown exception.
     * @throws NullPointerException if {@code cause} is null.
     */

    public ExceptionResult(int code, Throwable cause) 
    {
        super(code);
        // The base constructor has already run when a null cause is rejected, but construction
        // still always fails.
        if (cause == null) {
            throw new NullPointerException();
        }
        this.cause = cause;
    }
}
