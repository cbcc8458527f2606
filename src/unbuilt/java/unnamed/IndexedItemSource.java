/*
 * Indexed item contract: a count, a type for each index, reverse lookup from item to index,
 * binding through a Composer, and a placeholder that is null by default.
 */
package unnamed;

public interface IndexedItemSource {
    Object getItemType(int index);

    int getCount();

    void bindView(int index, Object item, Composer composer, int flags);

    int indexOf(Object item);

    default Object getPlaceholder(int index) {
        return null;
    }
}
