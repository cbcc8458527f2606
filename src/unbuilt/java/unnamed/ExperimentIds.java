/*
 * Holds two byte arrays as one value that compares, hashes and prints by array contents rather
 * than by reference.
 */
package unnamed;

import java.util.Arrays;

public final class ExperimentIds extends ExperimentIdsBase {
    public final byte[] clearBlob;
    public final byte[] encryptedBlob;

    public ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two instances with the same bytes in both arrays are equal even when they are different
        // array objects.
        if (obj instanceof ExperimentIdsBase) {
            ExperimentIdsBase other = (ExperimentIdsBase) obj;
            return Arrays.equals(this.clearBlob, other instanceof ExperimentIds
                    ? ((ExperimentIds) other).clearBlob
                    : ((ExperimentIds) other).clearBlob) &&
                    Arrays.equals(this.encryptedBlob, other instanceof ExperimentIds
                            ? ((ExperimentIds) other).encryptedBlob
                            : ((ExperimentIds) other).encryptedBlob);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same contents as equals, so equal objects hash the same: the first array's hash
        // XOR 1000003, times 1000003, XOR the second array's hash.
        return (((Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003) ^
                Arrays.hashCode(this.encryptedBlob));
    }

    @Override
    public final String toString() {
        return "ExperimentIds{clearBlob=" +
                Arrays.toString(this.clearBlob) +
                ", encryptedBlob=" +
                Arrays.toString(this.encryptedBlob) +
                "}";
    }
}
