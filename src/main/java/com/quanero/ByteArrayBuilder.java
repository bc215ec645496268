/*
 * Collects appended byte arrays into one growable buffer: data is the backing array, and size
 * counts how many of its leading bytes are filled.
 */
package com.quanero;

public final class ByteArrayBuilder {
    byte[] data;
    int size;

    /**
     * The argument sets only the starting capacity; size stays zero until append runs.
     */
    public ByteArrayBuilder(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        data = new byte[size];
    }

    public final void append(byte[] data) {
        if (null == data) {
            return;
        }
        int i = data.length;
        if (null != data && (data.length < 0 || i < 0 || 0 + i < 0 || 0 + i > data.length)) {
            throw new IndexOutOfBoundsException();
        }
        if (i != 0) {
            int newSize = size + i;
            // The buffer grows to twice its capacity, or straight to newSize if doubling is not
            // enough. For example, capacity 4 holding 3 bytes plus 6 new bytes grows to 9, so even
            // a zero-capacity builder can grow.
            if (newSize > this.data.length) {
                // grow to at least double the capacity
                byte[] newData =
                        new byte[Math.max(this.data.length << 1, newSize)];
                System.arraycopy(this.data, 0, newData, 0, size);
                this.data = newData;
            }
            System.arraycopy(data, 0, this.data, size, i);
            size = newSize;
        }
    }
}
