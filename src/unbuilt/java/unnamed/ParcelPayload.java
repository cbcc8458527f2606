/*
 * Parcelable payload of version, name, timestamp, priority and enabled, written as an object of
 * numbered fields. writeToParcel wraps the fields between beginObject and finishObject, the size
 * header written for each primitive before its value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayload extends x1 {
    public static final Parcelable.Creator<ParcelPayload> CREATOR = new IndexedParcelCreator(3);
    public final String name;
    public final long timestamp;
    public final int priority;
    public final boolean enabled;
    public final int version;

    /**
     * Argument order differs from field order: version, priority, timestamp, name, enabled.
     */
    public ParcelPayload(int version, int priority, long timestamp, String name, boolean enabled) {
        this.version = version;
        this.name = name;
        this.timestamp = timestamp;
        this.priority = priority;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // start is the position returned by beginObject; finishObject needs it to close the object
        // after all fields are written.
        int start = ParcelWriter.beginObject(dest, 20293);
        // Field 1 is a 4-byte int; field 3 below takes 8 bytes for the long.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.version);
        ParcelWriter.writeString(dest, 2, this.name);
        ParcelWriter.writeHeader(dest, 3, 8);
        dest.writeLong(this.timestamp);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.priority);
        ParcelWriter.writeHeader(dest, 5, 4);
        // The boolean is written as a 4-byte int, 1 for true and 0 for false.
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObject(dest, start);
    }
}
