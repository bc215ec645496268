package com.garletro;

public final class ByteArrayBuilder {

    /**
     * Only the first length bytes of buffer are content; the rest is spare capacity.
     */
    byte[] buffer;
    int length;


    /// Constructors
    public ByteArrayBuilder(int minimumCapacity) {
        // Zero is allowed; the first append then grows straight to the appended size, since
        // doubling zero stays zero.
        if (minimumCapacity >= 0) {
            this.buffer = new byte[minimumCapacity];
        }
        else {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
    }


    /// Appends a byte array to this ByteArrayBuilder
    public final void append(byte[] data) {
        if (data != null) {
            append(data, 0, data.length);
        }
    }

    /// Appends a contiguous section of a byte array to this ByteArrayBuilder
    private void append(byte[] data, int offset, int size) {
        if (data != null) {
            // Just the underlying condition of arrayCopy() without the copying part
            if (offset < 0 || size < 0 || offset > data.length - size) {
                throw new IndexOutOfBoundsException();
            }

            // Append anything?
            if (size != 0) {
                // Will the new bytes fit in the current array?
                int newLength = this.length + size;

                if (newLength <= this.buffer.length) {
                    System.arraycopy(data, offset, this.buffer, this.length, size);
                }
                else {
                    // Need more room. Allocate a buffer twice as large or just large
                    // enough to store the new bytes if that's more than double the size
                    byte[] newBuffer = new byte[Math.max(this.buffer.length << 1, newLength)];

                    // Copy in the current bytes, then the new ones
                    System.arraycopy(this.buffer, 0, newBuffer, 0, this.length);
                    System.arraycopy(data, offset, newBuffer, this.length, size);

                    this.buffer = newBuffer;
                }
                this.length = newLength;
            }
        }
    }
}
