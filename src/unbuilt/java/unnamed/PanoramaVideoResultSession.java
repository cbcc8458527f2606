/*
 * A Parcelable value holding a video URI string and a flag, with equality, hash and string form
 * built from both fields. writeToParcel writes the string first and then the flag as an int. The
 * creator built by ParcelableCreator(21) has to read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PanoramaVideoResultSession implements Parcelable {
    public static final Parcelable.Creator<PanoramaVideoResultSession> CREATOR = new ParcelableCreator(21);
    public final boolean isOpenIntentFilter;
    public final String videoUri;

    public PanoramaVideoResultSession(String videoUri, boolean isOpenIntentFilter) {
        this.videoUri = videoUri;
        this.isOpenIntentFilter = isOpenIntentFilter;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PanoramaVideoResultSession)) {
            return false;
        }
        PanoramaVideoResultSession panoramaVideoResultSession = (PanoramaVideoResultSession) obj;
        if (NullChecks.areEqual(this.videoUri, panoramaVideoResultSession.videoUri) && this.isOpenIntentFilter == panoramaVideoResultSession.isOpenIntentFilter) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // For videoUri "a" and a true flag: 97 * 31 = 3007, plus Boolean.hashCode(true) = 1231,
        // gives 4238. The URI is dereferenced here directly, unlike in equals.
        int hashCode = this.videoUri.hashCode() * 31;
        return Boolean.hashCode(this.isOpenIntentFilter) + hashCode;
    }

    public final String toString() {
        return "PanoramaVideoResultSession(videoUri=" + this.videoUri + ", isOpenIntentFilter=" + this.isOpenIntentFilter + ")";
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.videoUri);
        // The flag is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(this.isOpenIntentFilter ? 1 : 0);
    }
}
