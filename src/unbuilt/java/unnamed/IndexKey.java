/*
 * Parcelable key holding one int index. Equality and hash use only the index, so keys with the
 * same index match in maps and sets. The parcel carries just that int, and toString gives forms
 * such as DefaultLazyKey(index=3).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IndexKey implements Parcelable {
    public static final Parcelable.Creator<IndexKey> CREATOR = new ParcelCreator(8);
    public final int index;

    public IndexKey(int index) {
        this.index = index;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The single int written here is all CREATOR has to rebuild the key from.
        parcel.writeInt(this.index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexKey)) {
            return false;
        }
        IndexKey indexKey = (IndexKey) obj;
        return this.index == indexKey.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return DispatchKind.appendAndBuild(new StringBuilder("DefaultLazyKey(index="), this.index, ')');
    }
}
