/*
 * Carries an int and two longs across a Parcel, written as one framed object with three numbered
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableTriple extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableTriple> CREATOR = new ParcelCreator(13);

    public final long longValueA;
    public final int intValue;
    public final long longValueB;

    public ParcelableTriple(int intValue, long longValueA, long longValueB) {
        this.longValueA = longValueA;
        this.intValue = intValue;
        this.longValueB = longValueB;
    }

    /**
     * Fields go out with IDs 1 to 3 and byte sizes 8, 4 and 8, matching long, int and long. The
     * position returned by beginObjectHeader must be handed to finishObjectHeader so the frame is
     * closed at the right place.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = BundleUtils.beginObjectHeader(parcel, 20293);
        BundleUtils.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.longValueA);
        BundleUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.intValue);
        BundleUtils.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.longValueB);
        BundleUtils.finishObjectHeader(parcel, headerPosition);
    }
}
