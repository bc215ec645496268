package com.valtevan;

/**
 * Reads bytes sequentially from a buffer and flags when the input is exhausted.
 */
final class ByteCursor {

    int bitBuffer = 0;
    int bitCount = 0;
    int position = 0;
    boolean bigEndian = false;
    boolean endOfInput = false;


    /**
     * Returns the next byte as 0..255 and advances. At or past sourceLength it returns -1, sets
     * endOfInput and leaves position unchanged.
     */
    final int readByte(TextBuffer buffer) {
        int value = -1;

        if (position >= buffer.sourceLength) {
            endOfInput = true;
        } else {
            value = buffer.source[position++] & 255;
        }

        return value;
    }
}
