/*
 * Immutable pair of a SourceData and an int index, exposed as a SourceItem.
 */
package unnamed;

public final class IndexedSource implements SourceItem {
    public final int index;
    public final SourceData source;

    public IndexedSource(SourceData source, int index) {
        this.index = index;
        this.source = source;
    }
}
