/*
 * Set view over the keys of an IndexedMap that addresses keys by index from 0 to count - 1.
 * Lookups, removals and clear pass straight through to the map, so changes made through either
 * side show in the other. Adding through the view throws UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final IndexedMap map;

    public MapKeySet(IndexedMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        IndexedMap indexedMap = this.map;
        // Equal to any Set of the same size whose elements are all keys of the map, as the Set
        // contract requires.
        if (this != obj) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                try {
                    if (indexedMap.count == set.size() && indexedMap.containsAllKeys(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {}
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sums the key hash codes, with null counting as 0, so equal sets hash alike. For example,
        // keys "a" and null give 97.
        SimpleIndexedMap indexedMap = this.map;
        int i = indexedMap.count - 1;
        int hashCode = 0;
        while (i >= 0) {
            Object key = indexedMap.keyAt(i);
            hashCode += key == null ? 0 : key.hashCode();
            i--;
        }
        return hashCode;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedMapIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        SimpleIndexedMap indexedMap = this.map;
        int index = indexedMap.indexOfKey(obj);
        // A negative index means the key is absent.
        if (index < 0) {
            return false;
        }
        indexedMap.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        SimpleIndexedMap indexedMap = this.map;
        int i = indexedMap.count;
        // Walking from the last index down means removeAt only shifts entries that have already
        // been visited.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            if (!collection.contains(indexedMap.keyAt(i2))) {
                indexedMap.removeAt(i2);
            }
        }
        // The result is true when any key was removed, judged by comparing the size before and
        // after.
        return i != indexedMap.count;
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final Object[] toArray() {
        SimpleIndexedMap indexedMap = this.map;
        int i = indexedMap.count;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = indexedMap.keyAt(i2);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        SimpleIndexedMap indexedMap = this.map;
        int i = indexedMap.count;
        // An array that is too small is replaced by a new one of the same component type and
        // exactly count length.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = indexedMap.keyAt(i2);
        }
        // A larger array gets null right after the last key. For example, count 2 in a length-5
        // array gives k0, k1, null, and leaves the last two slots as they were.
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}
