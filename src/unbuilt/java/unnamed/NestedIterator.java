/*
 * Flattens the map's values into a single iteration by walking each child node's own iterator in
 * turn, starting from an empty inner iterator so the first next moves to the first child.
 */
package unnamed;

import java.util.Objects;

public final class NestedIterator extends BaseIterator {
    public BaseIterator input;
    public final NodeIterator outerIterator;

    public NestedIterator(NodeContainer nodeContainer) {
        super(4);
        Objects.requireNonNull(nodeContainer);
        this.outerIterator = ((ValueCollection) nodeContainer.map.values()).listIterator(0);
        this.input = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        boolean hasMore = this.input.hasNext();
        if (!hasMore) {
            hasMore = this.outerIterator.hasNext();
        }
        return hasMore;
    }

    @Override
    public final Object next() {
        // next moves on to the following child node only when the current inner iterator is
        // exhausted.
        if (!this.input.hasNext()) {
            this.input = ((ChildNode) this.outerIterator.next()).childIterator();
        }
        return this.input.next();
    }
}
