/*
 * Array node holding an ordered list of child nodes that can be iterated. Equality and hash depend
 * only on that list, compared element by element in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ElementArray extends ElementNode implements Iterable<ElementNode> {
    public final ArrayList<ElementNode> elements = new ArrayList<ElementNode>();

    /** Returns the string of the only element; reports a failure when the size is not 1. */
    @Override
    public final String asString() {
        if (elements.size() == 1) 
            return elements.get(0).asString();
        // Sizes the builder to the 37-character message plus the digits of the size; for example,
        // size 12 gives a capacity of 39.
        Failures.raise(StringBuilders.concat(elements.size(), "Array must have size 1, but has size ",
                new StringBuilder(String.valueOf(elements.size()).length() + 37)));
        return null;
    }


    @Override
    public Iterator<ElementNode> iterator() {
        return elements.iterator();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof ElementArray && ((ElementArray) obj).elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
