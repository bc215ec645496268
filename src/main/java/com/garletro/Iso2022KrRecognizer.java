/*
 * Reports ISO-2022-KR when the inherited pattern scorer finds the single escape sequence in the
 * filtered buffer; a zero score yields no entry.
 */
package com.garletro;

final class Iso2022KrRecognizer extends ParserScore {

	private byte[][] escapeSequences = { { 0x1b, 0x24, 0x29, 0x43 } };

	@Override
	final StreamEntry match(CharsetDetector det) {
		int confidence =
		scorePatterns(det.filteredBuffer, det.bufferSize, escapeSequences);
		return (confidence == 0) ? null : new StreamEntry(det, this, confidence);
	}

	@Override
	final String getCharsetName() {
		return "ISO-2022-KR";
	}

}
