/*
 * Holds an id, an array of config entries and an optional array of names, and can write itself to
 * a Parcel. The constructor indexes the entries by key into a TreeMap and sorts the names in
 * place. As a result, equals and toString both see a key-ordered map and sorted names. Instances
 * order by id alone, while equals also compares the entry map and the names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

public final class ConfigurationHolder extends ParcelableBase implements Comparable {

    /**
     * Shared creator used when reading instances back from a Parcel.
     */
    public static final Parcelable.Creator<ConfigurationHolder> CREATOR = new ParcelCreator(25);
    public final int id;

    public final ConfigEntry[] entries;

    /**
     * Keyed by each entry's key. With duplicate keys, the later entry in entries replaces the
     * earlier one, so the map can hold fewer items than the array.
     */
    public final TreeMap entryMap;

    public final String[] names;

    public ConfigurationHolder(int id, ConfigEntry[] entries, String[] names) {
        this.id = id;
        this.entries = entries;
        entryMap = new TreeMap<>();
        for (ConfigEntry entry : entries) {
            entryMap.put(entry.key, entry);
        }
        this.names = names;
        if (names != null) {
            // Sorts the caller's array itself, not a copy, so the caller sees the new order.
            // Because of this, Arrays.equals in equals matches the same names given in any order.
            Arrays.sort(names);
        }
    }

    @Override
    public final int compareTo(Object o) {
        // Orders by id only, so two holders can compare as 0 yet still be unequal.
        return id - ((ConfigurationHolder) o).id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConfigurationHolder)) {
            return false;
        }
        ConfigurationHolder other = (ConfigurationHolder) obj;
        // Compares the key map rather than the entries array, so the same entries in a different
        // order are equal. Null names equal only null names.
        return id == other.id && MapUtils.equal(entryMap, other.entryMap)
                && Arrays.equals(names, other.names);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // For id 7, two entries and names {"a", "b"}, the text is "Configuration(7, (<e1>, <e2>,
        // ), (a, b, ))". Every item keeps a trailing ", ".
        sb.append("Configuration(");
        sb.append(id);
        sb.append(", (");
        Iterator it = entryMap.values().iterator();
        while (it.hasNext()) {
            sb.append((ConfigEntry) it.next());
            sb.append(", ");
        }
        sb.append("), (");
        String[] sortedNames = names;
        if (sortedNames != null) {
            for (String name : sortedNames) {
                sb.append(name);
                sb.append(", ");
            }
        } else {
            sb.append("null");
        }
        sb.append("))");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns a marker that finishObjectHeader takes back, so every field
        // write must sit between these two calls.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 2 is written by hand: a header announcing 4 bytes, then the int itself, which is
        // exactly 4 bytes.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(id);
        ParcelWriter.writeTypedArray(parcel, 3, entries, flags);
        ParcelWriter.writeStringArray(parcel, 4, names);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
