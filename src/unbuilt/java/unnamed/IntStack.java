/*
 * Growable int stack over a public array, with helpers that push several ints as one record and
 * quicksort three-int records in place. data holds the items and top counts the used slots, so the
 * top item sits at data[top - 1]. Every push grows data by doubling once when the new top would
 * reach its length. sortTriples and swapTriples treat data as consecutive three-int records, as
 * written by pushTriple.
 */
package unnamed;

import java.util.Arrays;

public final class IntStack {
    public int[] data;
    public int top;

    /**
     * Adopts the given array as the backing store and accepts only a length of exactly four; any
     * other length throws IllegalArgumentException with that length in its message.
     */
    public IntStack(int[] input, int top) {
        int length = input.length;
        if (length == 4) {
            this.top = top;
            this.data = input;
            return;
        }
        int capacity = Sizes.builderCapacity(length, 44);
        StringBuilder builder = new StringBuilder(capacity);
        String prefix = StringDecoder.decode("");
        String suffix = StringDecoder.decode("");
        String message = builder.append(prefix).append(length).append(suffix).toString();
        throw new IllegalArgumentException(message);
    }

    public IntStack(int size) {
        this.data = new int[size];
    }

    public IntStack() {
        this.data = new int[10];
    }

    public int pop() {
        int i = this.top - 1;
        this.top = i;
        return this.data[i];
    }

    public void push(int i) {
        int[] iArr = this.data;
        int i2 = this.top;
        if (i2 >= iArr.length) {
            iArr = Arrays.copyOf(iArr, iArr.length * 2);
            this.data = iArr;
        }
        this.top = i2 + 1;
        iArr[i2] = i;
    }

    public void pushTriple(int data0, int offset, int node) {
        int top = this.top;
        int[] data = this.data;
        int newTop = top + 3;
        // Grows even when newTop only equals the length, so a record that would exactly fill the
        // array still doubles it; e.g. length 10 and top 7 give newTop 10 and a 20-slot array.
        if (newTop >= data.length) {
            data = Arrays.copyOf(data, data.length * 2);
            this.data = data;
        }
        data[top] = data0 + node;
        data[top + 1] = offset + node;
        data[top + 2] = node;
        this.top = newTop;
    }

    public void pushQuad(int center, int x, int y, int width) {
        int top = this.top;
        int[] data = this.data;
        int newTop = top + 4;
        if (newTop >= data.length) {
            data = Arrays.copyOf(data, data.length * 2);
            this.data = data;
        }
        data[top] = center;
        data[top + 1] = x;
        data[top + 2] = y;
        data[top + 3] = width;
        this.top = newTop;
    }

    public int peekOr(int orValue) {
        int top = this.top;
        // Returns the top item without removing it, or orValue when top is 0; e.g. data {5, 9}
        // with top 2 gives 9.
        return top + -1 >= 0 ? this.data[top - 1] : orValue;
    }

    public void mixAndWrite(byte[] dst, int lo) {
        // XTEA-style rounds over (top, lo) keyed by the first four ints of data; the result is written big-endian.
        int v0 = this.top;
        int v1 = lo;
        int sum = 0;
        while (sum != -64255200) {
            int[] data = this.data;
            v0 += ((v1 << 4 ^ v1 >>> 5) + v1) ^ (sum + data[sum & 3]);
            sum += 1340169305;
            v1 += (data[sum >>> 11 & 3] + sum) ^ ((v0 << 4 ^ v0 >>> 5) + v0);
        }
        dst[0] = (byte) (v0 >> 24);
        dst[1] = (byte) (v0 >> 16);
        dst[2] = (byte) (v0 >> 8);
        dst[3] = (byte) v0;
        dst[4] = (byte) (v1 >> 24);
        dst[5] = (byte) (v1 >> 16);
        dst[6] = (byte) (v1 >> 8);
        dst[7] = (byte) v1;
    }

    /**
     * Lomuto quicksort over the records from offset start through offset end, both inclusive. The
     * record at end is the pivot, and records order by first int, then by second int, with the
     * third ignored. E.g. start 0, end 6 partitions the records at 0 and 3 against the one at 6.
     */
    public void sortTriples(int start, int end) {
        if (start < end) {
            int pivot = start - 3;

            for(int i = start; i < end; i += 3) {
                int[] arrayData = this.data;
                int iItem = arrayData[i];
                int itemEnd = arrayData[end];
                if (iItem < itemEnd || (iItem == itemEnd && arrayData[i + 1] <= arrayData[end + 1])) {
                    pivot += 3;
                    swapTriples(pivot, i);
                }
            }

            // Puts the pivot record at pivot + 3, its final place, so the right-hand range starts
            // one record later, at pivot + 6.
            swapTriples(pivot + 3, end);
            this.sortTriples(start, pivot);
            this.sortTriples(pivot + 6, end);
        }
    }

    public void swapTriples(int first, int second) {
        int[] arrayData = this.data;
        int item = arrayData[first];
        arrayData[first] = arrayData[second];
        arrayData[second] = item;
        item = arrayData[first + 1];
        arrayData[first + 1] = arrayData[second + 1];
        arrayData[second + 1] = item;
        item = arrayData[first + 2];
        arrayData[first + 2] = arrayData[second + 2];
        arrayData[second + 2] = item;
    }
}
