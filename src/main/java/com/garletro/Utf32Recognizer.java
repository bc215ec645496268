/*
 * Base for UTF-32 detection: subclasses set the byte order through readCodePoint, and match
 * classifies every whole 4-byte unit as valid or invalid, then maps the counts and the BOM to a
 * confidence.
 */
package com.garletro;

abstract class Utf32Recognizer extends UnicodeRecognizer {
    abstract int readCodePoint(byte[] rawBuffer, int offset);
    @Override
    abstract String getCharsetName();

    @Override
    final StreamEntry match(final CharsetDetector det) {
        byte[] rawBuffer = det.rawBuffer;
        int confidence = 0;
        // Rounds down to whole units, so 10 bytes give 8 and the trailing bytes are ignored.
        int rLen = det.rawLength / 4 * 4;
        if (rLen == 0) return null;
        boolean hasBOM = readCodePoint(rawBuffer, 0) == 0xFEFF;
        int numValid = 0, numInvalid = 0;
        for (int codePoint, i = 0; i < rLen; i += 4) {
            codePoint = readCodePoint(rawBuffer, i);

            // Negative values, values from 0x10FFFF upward, and surrogates D800 to DFFF all count
            // as invalid.
            if (codePoint < 0 || codePoint >= 0x10FFFF || (codePoint >= 0xD800 && codePoint <= 0xDFFF)) {
                ++numInvalid;
            }  else ++numValid;
        }

        // Example: with no BOM, 2 valid and 0 invalid give 80, and 20 valid and 1 invalid give 25
        // because 20 > 10.
        if (hasBOM && numInvalid == 0) {
            confidence = 100;
        } else if (hasBOM && numValid > numInvalid * 10) {
            confidence = 80;
        } else if (numValid > 3 && numInvalid == 0) {
            confidence = 100;
        } else if (numValid > 0 && numInvalid == 0) {
            confidence = 80;
        } else if (numValid > numInvalid * 10) {
            confidence = 25;
        }

        return (confidence == 0) ? null : new StreamEntry(det, this, confidence);
    }
}
