/*
 * Scores how likely the buffered bytes are UTF-8 by counting complete multi-byte sequences and
 * bytes that break the encoding, then maps those counts and the presence of a byte-order mark to a
 * confidence value. A Resource with that confidence is returned, or null when the evidence rules
 * UTF-8 out.
 */
package com.valtevan;

/**
 * UTF-8 checker
 */
final class Utf8Detector extends ViewItemSource {

	@Override
	final Resource match(TextBuffer textBuffer) {
		int confidence = 0;
		byte[] source = textBuffer.source;
		// The mark bytes also form one valid 3-byte sequence, so a buffer that starts with them
		// already has utf8 at least 1.
		boolean hasUtf8Bom = textBuffer.sourceLength >= 3 && (source[0] & 0xff) == 0xef && (source[1] & 0xff) == 0xbb && (source[2] & 0xff) == 0xbf;
		int utf8 = 0;
		int invalidUtf8 = 0;
		outer:
		for (int i = 0; i < textBuffer.sourceLength; i++) {
			byte b = source[i];
			// ASCII bytes are skipped without counting; a stray continuation byte or a byte of the
			// form 11111xxx counts as invalid.
			if ((b & 0x80) != 0) { // 1xxxxxxx
				int following;
				if ((b & 0xe0) == 0xc0) { // 110xxxxx 10xxxxxx
					following = 1;
				} else if ((b & 0xf0) == 0xe0) { // 1110xxxx 10xxxxxx 10xxxxxx
					following = 2;
				} else if ((b & 0xf8) == 0xf0) { // 11110xxx 10xxxxxx 10xxxxxx
													// 10xxxxxx
					following = 3;
				} else {
					invalidUtf8++;
					continue;
				}
				// Moves i across the expected continuation bytes; on a bad byte the outer loop's
				// i++ steps past it, so that byte is not examined again as a lead. A sequence cut
				// off by the end of the buffer counts as neither valid nor invalid.
				do {
					i++;
					if (i >= textBuffer.sourceLength) {
						continue outer;
					}
					if ((source[i] & 0xc0) != 0x80) {
						invalidUtf8++;
						continue outer;
					}
				} while (--following != 0);
				utf8++;
			}
		}
		// Examples: mark, 20 valid and 1 invalid give 80; no mark, 5 valid and no invalid give
		// 100; 2 valid give 80; pure ASCII gives 15; 30 valid and 2 invalid give 25; 5 valid and 1
		// invalid give 0.
		if (hasUtf8Bom && invalidUtf8 == 0) {
			confidence = 100;
		} else if (hasUtf8Bom && utf8 > invalidUtf8 * 10) {
			confidence = 80;
		} else if (utf8 > 3 && invalidUtf8 == 0) {
			confidence = 100;
		} else if (utf8 > 0 && invalidUtf8 == 0) {
			confidence = 80;
		} else if (utf8 == 0 && invalidUtf8 == 0) {
			confidence = 15;
		} else if (utf8 > invalidUtf8 * 10) {
			confidence = 25;
		}
		if (confidence == 0) {
			return null;
		}
		return new Resource(textBuffer, this, confidence);
	}

	@Override
	final String getLabel() {
		return "UTF-8";
	}

}
