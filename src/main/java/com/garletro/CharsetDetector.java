package com.garletro;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Essa classe implementa um detector de charset genérico.
 * Para fazer uma detecção existem vários tipos de codificação.
 */
public final class CharsetDetector {

	byte[] rawBuffer;
	int rawLength;
	/**
	 * At most 8000 bytes are kept, and only those are counted.
	 */
	byte[] filteredBuffer = new byte[8000];
	int bufferSize;
	/**
	 * One counter per byte value, 0 to 255.
	 */
	short counts[] = new short[256];
	private boolean filterTags = false;
	
	boolean hasC1Bytes = false;
	InputStream inputStream;
	
	boolean[] charsetFlags;

    final void filterAndCount() {
        int count;
        int i;
        int ignoreTag = 0; // To keep track inside XML tags
        int tagCount = 0;
        int badTags = 0;
        byte b;
        // With filtering on, bytes from '<' through '>' are dropped. A '<' inside an open tag
        // counts as a bad tag.
        if (filterTags) {
        	for (count = 0, i = 0; i < rawLength; i++) {
        		b = rawBuffer[i];
				if (b == '<') {
					if (ignoreTag > 0) {
						badTags++;
					}
					tagCount++;
					ignoreTag = 1;
				}
				if (ignoreTag == 0) {
					filteredBuffer[count++] = b;
				}
        		if (b == '>') {
        			ignoreTag = 0;
        		}
        		// Stops once the filtered buffer is full.
        		if (i >= rawLength || count >= filteredBuffer.length)
        			break;
        	}
        	bufferSize = count; // filtered the text
        }
        // Raw bytes are used instead when there are fewer than 5 tags, or more bad tags than a
        // fifth of the tags, or under 100 bytes were kept from over 600. With filtering off,
        // tagCount is 0, so raw bytes are always used.
        if (tagCount < 5 || (tagCount / 5) < badTags || (bufferSize < 100 && rawLength > 600)) {
        	// Filtering did not help - just copy the bytes
        	int len = rawLength;
        	if (len > 8000) {
        		len = 8000;
        	}
        	for (i = 0; i < len; i++) {
        		filteredBuffer[i] = rawBuffer[i];
        	}
        	bufferSize = i; // If filtering was not done
        }
        // Store counts of chars
        Arrays.fill(counts, (short) 0);
        for (i = 0; i < bufferSize; i++) {
            // & 0xFF turns a signed byte into an index 0..255; for example -1 becomes 255.
            int position = filteredBuffer[i] & 0xFF;
            counts[position]++;
        }
        hasC1Bytes = false;
        // Set when any byte in 0x80..0x9F occurs.
        for (i = 0x80; i <= 0x9F; i++) {
            if (counts[i] != 0) {
                hasC1Bytes = true;
                break;
            }
        }
    }
    
	static final List PROBERS;
	
    static {
        // Probers run in this fixed order. The last four entries take false, the others true. The
        // list cannot be modified.
        List list = new ArrayList();
        list.add(new PendingEntry(new Prober1(), true));
        list.add(new PendingEntry(new Prober2(), true));
        list.add(new PendingEntry(new Prober3(), true));
        list.add(new PendingEntry(new Prober4(), true));
        list.add(new PendingEntry(new Prober5(), true));
        list.add(new PendingEntry(new Prober6(), true));
        list.add(new PendingEntry(new Prober7(), true));
        list.add(new PendingEntry(new Prober8(), true));
        list.add(new PendingEntry(new Prober9(), true));
        list.add(new PendingEntry(new Prober10(), true));
        list.add(new PendingEntry(new Prober11(), true));
        list.add(new PendingEntry(new Prober12(), true));
        list.add(new PendingEntry(new Prober13(), true));
        list.add(new PendingEntry(new Prober14(), true));
        list.add(new PendingEntry(new Prober15(), true));
        list.add(new PendingEntry(new Prober16(), true));
        list.add(new PendingEntry(new Prober17(), true));
        list.add(new PendingEntry(new Prober18(), true));
        list.add(new PendingEntry(new Prober19(), true));
        list.add(new PendingEntry(new Prober20(), true));
        list.add(new PendingEntry(new Prober21(), true));
        list.add(new PendingEntry(new Prober22(), true));
        list.add(new PendingEntry(new Prober23(), true));
        list.add(new PendingEntry(new Prober24(), true));
        list.add(new PendingEntry(new Prober25(), false));
        list.add(new PendingEntry(new Prober26(), false));
        list.add(new PendingEntry(new Prober27(), false));
        list.add(new PendingEntry(new Prober28(), false));
        PROBERS = Collections.unmodifiableList(list);
    }
}
