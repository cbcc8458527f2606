/*
 * Wraps a given Set by passing it unchanged to SetWrapper.
 */
package unnamed;

import java.util.Set;

public final class LogSet extends SetWrapper {
    public LogSet(final Set set) {
        super(set);
    }
}
