/*
 * Set view over a BackingMap: kind 0 presents its entries, and any other kind presents its keys.
 * Each lookup, iteration or removal first asks the map for a delegate Map and forwards to that
 * map's entry or key set when one exists. Otherwise it works on the map's own storage: indexOf and
 * values() for entry lookup, MapIterator with argument 1 for entries or 0 for keys, and HashHelper
 * over the keys, links and values arrays for entry removal. Clear and size go straight to the map
 * in both kinds.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapSetView extends AbstractSet {
    public final int kind;
    public final BackingMap map;

    public MapSetView(BackingMap backingMap, int i) {
        this.kind = i;
        this.map = backingMap;
    }

    @Override
    public final void clear() {
        BackingMap backingMap;
        // Both kinds clear the whole map, since removing all entries and removing all keys come to
        // the same thing.
        switch (kind) {
            case 0:
                backingMap = this.map;
                break;
            default:
                backingMap = this.map;
                break;
        }
        backingMap.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Map<?, ?> delegate;
        switch (kind) {
            case 0:
                delegate = map.getDelegate();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int index = map.indexOf(entry.getKey());
                    // An entry counts only if its key is found and its value matches under
                    // Objects.equals, so a null value matches a stored null.
                    if (index != -1 && Objects.equals(map.values()[index], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            default:
                return map.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        Map<?, ?> delegate;
        switch (kind) {
            case 0:
                BackingMap backingMap = this.map;
                delegate = backingMap.getDelegate();
                return delegate != null ? delegate.entrySet().iterator() : new MapIterator(backingMap, 1);
            default:
                BackingMap backingMap2 = this.map;
                delegate = backingMap2.getDelegate();
                return delegate != null ? delegate.keySet().iterator() : new MapIterator(backingMap2, 0);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean z = true;
        Map<?, ?> delegate;
        BackingMap backingMap;
        switch (kind) {
            case 0:
                backingMap = this.map;
                delegate = backingMap.getDelegate();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                // Non-entries are rejected, and nothing is removed while the map reports
                // isCompact.
                if (!(obj instanceof Map.Entry) || backingMap.isCompact()) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                int hashIndex = backingMap.hashIndex();
                Object key = entry.getKey();
                Object value = entry.getValue();
                Object tableObject = backingMap.table;
                Objects.requireNonNull(tableObject);
                // Key and value are matched together, so an entry whose key exists but whose value
                // differs is left in place and -1 comes back.
                int findAndRemove = HashHelper.findAndRemove(key, value, hashIndex, tableObject, backingMap.keys(), backingMap.links(), backingMap.values());
                if (findAndRemove == -1) {
                    return false;
                }
                // The found slot is cleared first; only then are the size and modCount updated.
                backingMap.removeAt(findAndRemove, hashIndex);
                backingMap.size--;
                backingMap.modCount += 32;
                return true;
            default:
                backingMap = this.map;
                delegate = backingMap.getDelegate();
                if (delegate != null) {
                    return delegate.keySet().remove(obj);
                }
                // Reports true unless indexOfKey returns BackingMap.ABSENT for the object.
                if (backingMap.indexOfKey(obj) == BackingMap.ABSENT) {
                    z = false;
                }
                return z;
        }
    }

    @Override
    public final int size() {
        // Both kinds report the map's size, since each entry has exactly one key.
        switch (kind) {
            case 0:
                return map.size();
            default:
                return map.size();
        }
    }
}
