/*
 * Immutable request value carrying one flag: equality and hash depend only on that flag, and the
 * text form pairs it with a fixed SDK name.
 */
package unnamed;

public final class TopicsRequest {
    public final boolean shouldRecordObservation;

    public TopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TopicsRequest) {
            return this.shouldRecordObservation == ((TopicsRequest) obj).shouldRecordObservation;
        }
        return false;
    }

    public final int hashCode() {
        // Equal flags give equal hashes; the constant offset is added to both outcomes alike.
        return Boolean.hashCode(this.shouldRecordObservation) + 1169068184;
    }

    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
