/*
 * Adapts two sources to one Iterator, selected by kind. Kind 0 walks a TrieMapBuilder through a
 * TrieMapIterator and yields map entries; kind 1 walks an ElementGroup's element list and yields
 * GroupElement values. Each method switches on kind, and only kind 0 supports remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, CollectionMarker {

    public final Iterator delegate;
    public final int kind;

    public MapEntryIterator(TrieMapBuilder kind)
    {
        this.kind = 0;
        // Eight node iterators are created up front, each bound to this; TrieMapIterator receives
        // them together with the builder.
        final TrieNodeIterator[] roots = new TrieNodeIterator[8];
        for (int i = 0; i < roots.length; i++)
        {
            roots[i] = new TrieEntryIterator(this);
        }
        delegate = new TrieMapIterator(kind, roots);
    }

    public MapEntryIterator(ElementGroup kind)
    {
        this.kind = 1;
        this.delegate = kind.elements.iterator();
    }

    @Override
    public boolean hasNext() {
        switch (this.kind)
        {
            // Kind 0 reads the hasNext field of TrieMapIterator rather than calling a method.
            case 0: return ((TrieMapIterator)this.delegate).hasNext;
            default: return this.delegate.hasNext();
        }
    }

    @Override
    public Object next() {
        switch (this.kind)
        {
            case 0: return (Map.Entry)((TrieMapIterator)this.delegate).next();
            // An element that is not a GroupElement causes a ClassCastException here.
            default: return (GroupElement)this.delegate.next();
        }
    }

    @Override
    public void remove()
    {
        switch (this.kind)
        {
            case 0: ((TrieMapIterator)this.delegate).remove();
                    return;
            default: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

}
