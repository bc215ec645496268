/*
 * Collects bytes in a growable array; size counts the bytes written, and buffer may be longer than
 * size.
 */
package com.lansaro;

public final class ByteArrayBuilder {
	int size;
	byte[] buffer;

	public ByteArrayBuilder(int initialSize) {
		if (initialSize < 0) {
			throw new IllegalArgumentException("Buffer capacity may not be negative");
		}
		this.buffer = new byte[initialSize];
	}

	public final void append(byte[] source) {
		int srcOffset;
		int dstPos;
		int available;
		int required;

		// A null source is ignored, and an empty one leaves the buffer unchanged.
		if (source != null) {
			srcOffset = source.length;
			if (source != null) {
				dstPos = 0;
				available = source.length;
				if (0 >= 0 && srcOffset >= 0 && dstPos + srcOffset >= 0 && dstPos + srcOffset <= available) {
					if (srcOffset != 0) {
						required = this.size + srcOffset;
						// Grows to the larger of double the current length and the needed length,
						// so length 4 holding 3 bytes plus 5 new ones becomes length 8.
						if (required > this.buffer.length) {
							byte[] grown = new byte[Math.max(this.buffer.length << 1, required)];
							System.arraycopy(this.buffer, 0, grown, 0, this.size);
							this.buffer = grown;
						}

						System.arraycopy(source, dstPos, this.buffer, this.size, srcOffset);
						this.size = required;
					}
				} else {
					throw new IndexOutOfBoundsException();
				}
			}
		}
	}
}
