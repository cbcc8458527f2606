/*
 * Holds a fixed set of strings, longs, ints, booleans, an optional Boolean and a string list, and
 * writes them into a Parcel as tagged fields. Both constructors fill every field. The first
 * requires a non-empty first string and turns an empty second string into null. The second copies
 * its arguments unchanged and takes them in a different order. writeToParcel emits the fields in
 * ascending id order, skipping ids 13, 17, 19, 20, 24 and 33, inside a header that it opens first
 * and closes last.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

// Fields are named after the parcel field ids they are written under
public final class MetadataParcel extends AbstractSafeParcelable {
    /**
     * Android's Parcelable contract looks up this static field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<MetadataParcel> CREATOR = new SafeParcelCreator(14);

    public final String stringField2;
    public final String stringField3;
    public final String stringField4;
    public final long longField11;
    public final String stringField5;
    public final long longField6;
    public final long longField7;
    public final String stringField8;
    public final boolean boolField9;
    public final boolean boolField10;
    public final String stringField12;
    public final long longField14;
    public final int intField15;
    public final boolean boolField16;
    public final boolean boolField18;
    /**
     * A boxed Boolean lets "not set" be held as null. writeToParcel then leaves id 21 out
     * entirely.
     */
    public final Boolean optionalBoolField21;
    public final long longField22;
    /**
     * Written out as a string list under id 23, so its elements are expected to be strings.
     */
    public final List listField23;
    public final String stringField25;
    public final String stringField26;
    public final String stringField27;
    public final boolean boolField28;
    public final long longField29;
    public final int intField30;
    public final String stringField31;
    public final int intField32;
    public final long longField34;
    public final String stringField35;
    public final String stringField36;
    public final long longField37;
    public final int intField38;
    public final long longField39;

    /**
     * The parameter order does not follow the field ids. For example, j2 comes fourth but fills
     * longField11. str must pass FlowUtils.checkNotEmpty before anything is stored.
     */
    public MetadataParcel(String str, String str2, String str3, long j2, String str4, long j3, long j4, String str5, boolean z2, boolean z3, String str6, long j5, int i2, boolean z4, boolean z5, Boolean bool, long j6, List<String> list, String s6, String s7, String s8, boolean z6, long j7, int i3, String str7, int i4, long j8, String str8, String str9, long j9, int i5, long j10) {
        FlowUtils.checkNotEmpty(str);
        this.stringField2 = str;
        // TextUtils.isEmpty is true for both null and "", so either one is stored as null rather
        // than as an empty string.
        this.stringField3 = true == TextUtils.isEmpty(str2) ? null : str2;
        this.stringField4 = str3;
        this.longField11 = j2;
        this.stringField5 = str4;
        this.longField6 = j3;
        this.longField7 = j4;
        this.stringField8 = str5;
        this.boolField9 = z2;
        this.boolField10 = z3;
        this.stringField12 = str6;
        this.longField14 = j5;
        this.intField15 = i2;
        this.boolField16 = z4;
        this.boolField18 = z5;
        this.optionalBoolField21 = bool;
        this.longField22 = j6;
        this.listField23 = list;
        this.stringField25 = s6;
        this.stringField26 = s7;
        this.stringField27 = s8;
        this.boolField28 = z6;
        this.longField29 = j7;
        this.intField30 = i3;
        this.stringField31 = str7;
        this.intField32 = i4;
        this.longField34 = j8;
        this.stringField35 = str8;
        this.stringField36 = str9;
        this.longField37 = j9;
        this.intField38 = i5;
        this.longField39 = j10;
    }

    /**
     * Performs no check and no normalisation, so an empty str or str2 is kept as given. Here j2 is
     * the tenth parameter, after z3, not the fourth as in the first constructor.
     */
    public MetadataParcel(String str, String str2, String str3, String str4, long j3, long j4, String str5, boolean z2, boolean z3, long j2, String str6, long j5, int i2, boolean z4, boolean z5, Boolean bool, long j6, ArrayList list, String s6, String s7, String s8, boolean z6, long j7, int i3, String str7, int i4, long j8, String str8, String str9, long j9, int i5, long j10) {
        this.stringField2 = str;
        this.stringField3 = str2;
        this.stringField4 = str3;
        this.longField11 = j2;
        this.stringField5 = str4;
        this.longField6 = j3;
        this.longField7 = j4;
        this.stringField8 = str5;
        this.boolField9 = z2;
        this.boolField10 = z3;
        this.stringField12 = str6;
        this.longField14 = j5;
        this.intField15 = i2;
        this.boolField16 = z4;
        this.boolField18 = z5;
        this.optionalBoolField21 = bool;
        this.longField22 = j6;
        this.listField23 = list;
        this.stringField25 = s6;
        this.stringField26 = s7;
        this.stringField27 = s8;
        this.boolField28 = z6;
        this.longField29 = j7;
        this.intField30 = i3;
        this.stringField31 = str7;
        this.intField32 = i4;
        this.longField34 = j8;
        this.stringField35 = str8;
        this.stringField36 = str9;
        this.longField37 = j9;
        this.intField38 = i5;
        this.longField39 = j10;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        // The position returned here must be passed to finishHeader after the last field. Every
        // field is written between these two calls.
        int T = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.stringField2);
        ParcelWriter.writeString(parcel, 3, this.stringField3);
        ParcelWriter.writeString(parcel, 4, this.stringField4);
        ParcelWriter.writeString(parcel, 5, this.stringField5);
        // Fixed-width fields write a header with their byte size and then the raw value: 8 for
        // each long, 4 for each int or boolean.
        ParcelWriter.writeFieldHeader(parcel, 6, 8);
        parcel.writeLong(this.longField6);
        ParcelWriter.writeFieldHeader(parcel, 7, 8);
        parcel.writeLong(this.longField7);
        ParcelWriter.writeString(parcel, 8, this.stringField8);
        ParcelWriter.writeFieldHeader(parcel, 9, 4);
        // Booleans are written as the int 1 or 0 under a 4-byte header.
        parcel.writeInt(this.boolField9 ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 10, 4);
        parcel.writeInt(this.boolField10 ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 11, 8);
        parcel.writeLong(this.longField11);
        ParcelWriter.writeString(parcel, 12, this.stringField12);
        ParcelWriter.writeFieldHeader(parcel, 14, 8);
        parcel.writeLong(this.longField14);
        ParcelWriter.writeFieldHeader(parcel, 15, 4);
        parcel.writeInt(this.intField15);
        ParcelWriter.writeFieldHeader(parcel, 16, 4);
        parcel.writeInt(this.boolField16 ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 18, 4);
        parcel.writeInt(this.boolField18 ? 1 : 0);
        Boolean bool = this.optionalBoolField21;
        // When the Boolean is null, both the header and the value are skipped, so a reader finds
        // no field 21.
        if (bool != null) {
            ParcelWriter.writeFieldHeader(parcel, 21, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        ParcelWriter.writeFieldHeader(parcel, 22, 8);
        parcel.writeLong(this.longField22);
        // Strings and the list go through helpers that write their own field headers.
        ParcelWriter.writeStringList(parcel, 23, this.listField23);
        ParcelWriter.writeString(parcel, 25, this.stringField25);
        ParcelWriter.writeString(parcel, 26, this.stringField26);
        ParcelWriter.writeString(parcel, 27, this.stringField27);
        ParcelWriter.writeFieldHeader(parcel, 28, 4);
        parcel.writeInt(this.boolField28 ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 29, 8);
        parcel.writeLong(this.longField29);
        ParcelWriter.writeFieldHeader(parcel, 30, 4);
        parcel.writeInt(this.intField30);
        ParcelWriter.writeString(parcel, 31, this.stringField31);
        ParcelWriter.writeFieldHeader(parcel, 32, 4);
        parcel.writeInt(this.intField32);
        ParcelWriter.writeFieldHeader(parcel, 34, 8);
        parcel.writeLong(this.longField34);
        ParcelWriter.writeString(parcel, 35, this.stringField35);
        ParcelWriter.writeString(parcel, 36, this.stringField36);
        ParcelWriter.writeFieldHeader(parcel, 37, 8);
        parcel.writeLong(this.longField37);
        ParcelWriter.writeFieldHeader(parcel, 38, 4);
        parcel.writeInt(this.intField38);
        ParcelWriter.writeFieldHeader(parcel, 39, 8);
        parcel.writeLong(this.longField39);
        // Closes the block opened at the start using the saved position, so it must remain the
        // final write.
        ParcelWriter.finishHeader(parcel, T);
    }
}
