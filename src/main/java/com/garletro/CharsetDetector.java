/*
 * Prepares raw bytes for charset detection. filterAndCount can strip markup tags from rawBuffer
 * into filteredBuffer. When stripping looks unhelpful it copies at most 8000 bytes unchanged
 * instead. It then builds a histogram of byte values in counts and sets hasC1Bytes. PROBERS is an
 * unmodifiable list of recognizers built once when the class loads, in the order listed. rawBuffer
 * and rawLength must be set before filterAndCount runs.
 */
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

	/**
	 * Input bytes; only the first rawLength entries are read.
	 */
	byte[] rawBuffer;
	int rawLength;
	/**
	 * Fixed 8000-byte working copy; both the filtering and the plain-copy paths stop when it is
	 * full.
	 */
	byte[] filteredBuffer = new byte[8000];
	int bufferSize;
	/**
	 * Histogram indexed by unsigned byte value 0..255, rebuilt on every filterAndCount call.
	 */
	short counts[] = new short[256];
	/**
	 * Starts false and nothing here sets it. In that case the tag loop is skipped and tagCount
	 * stays 0, so the plain-copy branch always runs.
	 */
	private boolean filterTags = false;
	
	/**
	 * True when any byte in the 0x80..0x9F range appears in the counted buffer.
	 */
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
        // Inside a tag, ignoreTag is 1 and bytes are dropped until the next '>'.
        if (filterTags) {
        	for (count = 0, i = 0; i < rawLength; i++) {
        		b = rawBuffer[i];
				if (b == '<') {
					// A '<' that opens while another tag is still open counts as a bad tag.
					if (ignoreTag > 0) {
						badTags++;
					}
					tagCount++;
					ignoreTag = 1;
				}
				// The '<' itself is dropped because ignoreTag is set just above. The '>' is also
				// dropped because ignoreTag is cleared only after this check.
				if (ignoreTag == 0) {
					filteredBuffer[count++] = b;
				}
        		if (b == '>') {
        			ignoreTag = 0;
        		}
        		// Stops before filteredBuffer overflows.
        		if (i >= rawLength || count >= filteredBuffer.length)
        			break;
        	}
        	bufferSize = count; // filtered the text
        }
        // Falls back to a plain copy on any of these: fewer than 5 tags; more bad tags than one
        // fifth of the tags; or under 100 kept bytes from more than 600 raw bytes. Example: 10
        // tags with 3 bad gives 10 / 5 = 2 < 3, so the copy path runs.
        if (tagCount < 5 || (tagCount / 5) < badTags || (bufferSize < 100 && rawLength > 600)) {
        	// Filtering did not help - just copy the bytes
        	int len = rawLength;
        	if (len > 8000) {
        		len = 8000;
        	}
        	// Copies rawBuffer[0..len) verbatim, so bufferSize becomes min(rawLength, 8000).
        	for (i = 0; i < len; i++) {
        		filteredBuffer[i] = rawBuffer[i];
        	}
        	bufferSize = i; // If filtering was not done
        }
        // Store counts of chars
        Arrays.fill(counts, (short) 0);
        for (i = 0; i < bufferSize; i++) {
            // Masking turns the signed byte into 0..255, for example byte -1 becomes index 255.
            int position = filteredBuffer[i] & 0xFF;
            counts[position]++;
        }
        // Reset so a result from an earlier call cannot survive.
        hasC1Bytes = false;
        for (i = 0x80; i <= 0x9F; i++) {
            if (counts[i] != 0) {
                hasC1Bytes = true;
                break;
            }
        }
    }
    
	static final List PROBERS;
	
    static {
        // Every entry is built with true as the second argument except the last four, the IBM424
        // and IBM420 variants, which get false.
        List list = new ArrayList();
        list.add(new RecognizerInfo(new Utf8Recognizer(), true));
        list.add(new RecognizerInfo(new Utf16BeRecognizer(), true));
        list.add(new RecognizerInfo(new Utf16LeRecognizer(), true));
        list.add(new RecognizerInfo(new Utf32BeRecognizer(), true));
        list.add(new RecognizerInfo(new Utf32LeRecognizer(), true));
        list.add(new RecognizerInfo(new IcuRecognizer("Shift_JIS"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-2022-JP"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-2022-CN"), true));
        list.add(new RecognizerInfo(new Iso2022KrRecognizer(), true));
        list.add(new RecognizerInfo(new IcuRecognizer("GB18030"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("EUC-JP"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("EUC-KR"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("Big5"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-1"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-2"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-5"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-6"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-7"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-8-I"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-8"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("windows-1251"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("windows-1256"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("KOI8-R"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("ISO-8859-9"), true));
        list.add(new RecognizerInfo(new IcuRecognizer("IBM424_rtl"), false));
        list.add(new RecognizerInfo(new IcuRecognizer("IBM424_ltr"), false));
        list.add(new RecognizerInfo(new IcuRecognizer("IBM420_rtl"), false));
        list.add(new RecognizerInfo(new IcuRecognizer("IBM420_ltr"), false));
        // Wrapped so callers cannot change the shared recognizer list.
        PROBERS = Collections.unmodifiableList(list);
    }
}
