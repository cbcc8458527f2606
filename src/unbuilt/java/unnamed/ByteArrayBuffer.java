/*
 * Growable byte buffer: ensureCapacity grows the backing array when needed, and build returns a
 * copy trimmed to the written length.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuffer extends ByteOutput {
	public byte[] buffer;
	public int length;

	@Override
	public final Object build() {
		return Arrays.copyOf(this.buffer, this.length);
	}

	@Override
	public final void ensureCapacity(int i) {
		byte[] bArr = this.buffer;
		int capacity = bArr.length;
		if (capacity < i) {
			// It grows to the larger of double and the request: with capacity 8, a request of 10
			// gives 16, while a request of 20 stays 20.
			int doubled = capacity * 2;
			if (i < doubled) {
				i = doubled;
			}
			this.buffer = Arrays.copyOf(bArr, i);
		}
	}

	@Override
	public final int size() {
		return this.length;
	}
}
