/*
 * Safe-parcelable wrapper around a list of Integer codes, written as field 1 inside a header
 * block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ResponseValueList extends BaseSafeParcel {
    public static final Parcelable.Creator<ResponseValueList> CREATOR = new SafeParcelCreator(10);
    public final List values;

    public ResponseValueList(ArrayList arrayList) {
        this.values = arrayList;
    }

    /** Builds a list holding the code of the first given value. */
    public static ResponseValueList of(ResponseValue... responseValues) {
        // Values after the first are ignored, and an empty argument list throws
        // ArrayIndexOutOfBoundsException.
        ArrayList list = new ArrayList<>(1);
        list.add(Integer.valueOf(responseValues[0].code));
        return new ResponseValueList(list);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishHeader needs the start position that beginHeader returns, so the two calls must
        // bracket the field writes.
        int headerStart = BundleUtils.beginHeader(parcel, 20293);
        BundleUtils.writeIntegerList(parcel, 1, this.values);
        BundleUtils.finishHeader(parcel, headerStart);
    }
}
