/*
 * Matcher that accepts no input: canHandle returns false, and handle throws IllegalStateException
 * with an empty message if it is called.
 */
package unnamed;

public final class EmptyMatcher extends MatcherBase
{

    public static final EmptyMatcher INSTANCE = new EmptyMatcher();

    public EmptyMatcher()
    {
    }

    @Override
    public boolean canHandle(MatchInput plume)
    {
        return false;
    }

    @Override
    public Object handle(MatchInput plume)
    {
        throw new IllegalStateException("");
    }
}
