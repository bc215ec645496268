/*
 * Collects bytes in a growable array: count is how many leading bytes of buffer are filled, and
 * append copies a whole array after them, first enlarging buffer when there is no room.
 */
package com.garnetix;

public final class ByteArrayBuffer {
	int count;
	byte[] buffer;
	
	public ByteArrayBuffer(int capacity) {
		if (capacity < 0) {
        	throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
		
		this.buffer = new byte[capacity];
	}

	public final void append(byte[] b) {
		if (b == null) {
        	return;
        }
		
		int off = 0, len = b.length;
		
		if (b == null) {
			return;
        }
		
        if ((b.length < 0) || (off < 0) || (len < 0) || (off + len < 0) || (off + len > b.length)) {
            throw new IndexOutOfBoundsException();
        }
        
        if (len == 0) {
            return;
        }
        
        
        int newcount = this.count + len;
        if (newcount > this.buffer.length) {
            // Doubles the size unless that is still too small: with 4 slots, 3 used and 2
            // incoming, the new array has max(8, 5) = 8 slots; a zero-capacity buffer goes
            // straight to the needed size.
            byte[] newbuffer = new byte[Math.max(this.buffer.length << 1, newcount)];
            System.arraycopy(this.buffer, 0, newbuffer, 0, this.count);
            this.buffer = newbuffer;
        }
        System.arraycopy(b, off, this.buffer, this.count, len);
        this.count = newcount;		
	}

}
