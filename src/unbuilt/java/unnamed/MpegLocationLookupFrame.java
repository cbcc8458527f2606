/*
 * Holds an ID3 frame with id "MLLT": three reference intervals plus a byte-deviation array and a
 * millisecond-deviation array, compared by value. The arrays are stored as passed, not copied, so
 * later changes by the caller show through equals and hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class MpegLocationLookupFrame extends Id3Frame {
    public final int[] bytesDeviations;
    public final int bytesBetweenReference;
    public final int[] millisecondsDeviations;
    public final int millisecondsBetweenReference;
    public final int mpegFramesBetweenReference;

    public MpegLocationLookupFrame(int mpegFramesBetweenReference, int bytesBetweenReference, int millisecondsBetweenReference, int[] bytesDeviations, int[] millisecondsDeviations) {
        super("MLLT");
        this.mpegFramesBetweenReference = mpegFramesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (obj == null || MpegLocationLookupFrame.class != obj.getClass()) {
            return false;
        }
        MpegLocationLookupFrame mpegLocationLookupFrame = (MpegLocationLookupFrame) obj;
        return this.mpegFramesBetweenReference == mpegLocationLookupFrame.mpegFramesBetweenReference && this.bytesBetweenReference == mpegLocationLookupFrame.bytesBetweenReference && this.millisecondsBetweenReference == mpegLocationLookupFrame.millisecondsBetweenReference && Arrays.equals(this.bytesDeviations, mpegLocationLookupFrame.bytesDeviations) && Arrays.equals(this.millisecondsDeviations, mpegLocationLookupFrame.millisecondsDeviations);
    }

    @Override
    public final int hashCode() {
        // A standard 31-multiplier fold over all five fields, seeded with 527 (17 x 31). For
        // example, mpegFramesBetweenReference 1, the other ints 0 and null arrays (Arrays.hashCode
        // gives 0) yield 528 x 31 x 31 x 31 x 31 = 487619088.
        return Arrays.hashCode(this.millisecondsDeviations) + ((Arrays.hashCode(this.bytesDeviations) + ((((((this.mpegFramesBetweenReference + 527) * 31) + this.bytesBetweenReference) * 31) + this.millisecondsBetweenReference) * 31)) * 31);
    }
}
