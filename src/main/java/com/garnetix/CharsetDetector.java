package com.garnetix;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Prepares input for charset probing: a sample of at most 8000 bytes, optionally stripped of
 * markup tags, plus a count for each byte value.
 */
public final class CharsetDetector {

	byte[] rawInput;

	int rawLength;

	int bufferLength;

	/**
	 * Both tag stripping and the raw fallback stop when this 8000-byte buffer is full.
	 */
	byte[] buffer = new byte[8000];

	InputStream inputStream;

	
	/**
	 * Off by default, so filterInput copies raw bytes unless tag stripping is enabled.
	 */
	private boolean stripTags = false;


	boolean[] inputFlags;

	/**
	 * Count for each byte value 0x00..0xFF. A short is enough because the buffer holds at most
	 * 8000 bytes.
	 */
	short[] charCounts = new short[0x100];

	/**
	 * Set when any byte in 0x80..0x9F occurs, and recomputed on every filterInput call.
	 */
	boolean hasHighControlBytes = false;


	// The list of probers to use during the detection process
	static final List PROBERS;
	// Populate the list of probers
	static {

		// The list of probers
		List probers = new ArrayList();

		// The order is fixed and the list cannot be modified. The DetectorRule flag is false only
		// for the last four probers.
		probers.add(new DetectorRule(new Utf8Prober(), true));
		probers.add(new DetectorRule(new Utf16BeProber(), true));
		probers.add(new DetectorRule(new Utf16LeProber(), true));
		probers.add(new DetectorRule(new Big5Prober(), true));
		probers.add(new DetectorRule(new EucJpProber(), true));
		probers.add(new DetectorRule(new EucKrProber(), true));
		probers.add(new DetectorRule(new Gb18030Prober(), true));
		probers.add(new DetectorRule(new ShiftJisProber(), true));
		probers.add(new DetectorRule(new IsoKrProber(), true));
		probers.add(new DetectorRule(new Cp1251Prober(), true));
		probers.add(new DetectorRule(new Cp1252Prober(), true));
		probers.add(new DetectorRule(new Cp1253Prober(), true));
		probers.add(new DetectorRule(new Cp1254Prober(), true));
		probers.add(new DetectorRule(new Cp1255Prober(), true));
		probers.add(new DetectorRule(new Cp1256Prober(), true));
		probers.add(new DetectorRule(new Cp1257Prober(), true));
		probers.add(new DetectorRule(new Koi8rProber(), true));
		probers.add(new DetectorRule(new Cp866Prober(), true));
		probers.add(new DetectorRule(new Cp850Prober(), true));
		probers.add(new DetectorRule(new Cp437Prober(), true));
		probers.add(new DetectorRule(new Cp1250Prober(), true));
		probers.add(new DetectorRule(new Cp852Prober(), true));
		probers.add(new DetectorRule(new Cp855Prober(), true));
		probers.add(new DetectorRule(new Cp864Prober(), true));
		probers.add(new DetectorRule(new Cp861Prober(), false));
		probers.add(new DetectorRule(new Cp862Prober(), false));
		probers.add(new DetectorRule(new Cp863Prober(), false));
		probers.add(new DetectorRule(new Cp865Prober(), false));

		// Store the list of probers in an immutable Data Structure
		PROBERS = Collections.unmodifiableList(probers);
		
	}

/**
	 * Filter the input
	 *
	 * Copies the raw input into the buffer, removing markup tags when
	 * enabled, and counts the byte frequencies.
	 *
	 */
	final void filterInput() {
		// Declare the counters
		int bracketCount;
		int tagCount;
		// Is the input intended to use markup?
		if (stripTags) {
			// Bytes from '<' through the next '>' are dropped. A '<' met inside a tag counts as a
			// nested bracket.
			bracketCount = 0;
			tagCount = 0;
			// Set the buffer length counter to 0
			int length = 0;
			// Declare and initialize the flag to check for tags
			boolean inTag = false;
			// Loop through the raw input until the end or the buffer is full
			for (int i = 0; (i < rawLength) && (length < buffer.length); i++) {
				// Get the current raw character
				byte currChar = rawInput[i];
				// Is this character an open bracket?
				if (currChar == '<') {
					// Are we already in a tag?
					if (inTag) {
						// New opening bracket, so increment the bracket count
						bracketCount++;
					}
					// Increment the tag count
					tagCount++;
					// Set the tag status to true
					inTag = true;
				}
				// Are we not in a tag?
				if (!inTag) {
					// Place the current character in the buffer
					buffer[length++] = currChar;
				}
				// Is this character a closing bracket?
				// Setting the tag status to false
				if (currChar == '>') inTag = false;
			}
			// Update the buffer length
			this.bufferLength = length;
		} else {
			// Reset the counters
			bracketCount = 0;
			tagCount = 0;
		}
		// With fewer than 5 tags, more than 1 nested bracket per 5 tags, or a buffer length below 100 bytes with the raw
		// input above 600 bytes, use the raw input instead
		if (tagCount < 5 || tagCount / 5 < bracketCount || (this.bufferLength < 100 && this.rawLength > 600)) {
			// Loop through the raw input up to 8000 bytes
			int limit = rawLength > 8000 ? 8000 : rawLength;
			// The first 8000 raw bytes are used when stripping is off or looks unreliable. This
			// happens with fewer than 5 tags, with more nested brackets than tagCount / 5 (10 tags
			// allow 2, so 3 forces it), or when fewer than 100 bytes survive from over 600.
			int i;
			for (i = 0; i < limit; ++i) {
				// Place the current raw character into the buffer
				buffer[i] = rawInput[i];
			}
			// Update the buffer length
			this.bufferLength = i;
		}
		// Fill the byte count array with zeros
		Arrays.fill(charCounts, (short)0);
		// Loop through the input buffer
		for (int i = 0; i < bufferLength; i++) {
			// Get the current byte value
			int currItem = buffer[i] & 0xff;
			// Increment the frequency counter for the current byte
			charCounts[currItem]++;
		}
		// Reset the high-byte flag
		hasHighControlBytes = false;
		// Loop through the upper-control characters
		for (int i = 0x80; i <= 0x9F; ++i) {
			// Are there higher-control bytes
			if (charCounts[i] != 0) {
				// Set the flag to true
				hasHighControlBytes = true;
				// Break out of the loop
				break;
			}
		}
	}
}
