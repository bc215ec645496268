/*
 * UTF-32 check shared by subclasses: each subclass supplies readCodePoint for its byte order,
 * detect classifies every whole four-byte unit of the raw input as valid or invalid, and a fixed
 * ladder turns the two counts into a confidence.
 */
package com.garnetix;

abstract class Utf32Prober extends UnicodeProber {

    Utf32Prober() {
    }

    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        byte input[] = detector.rawInput;
        // Rounds down to whole units: 10 bytes give 8, and under 4 bytes give no match.
        int limit = (detector.rawLength / 4) * 4;
        if(limit == 0) {
            return null;
        }
        int firstCodePoint = readCodePoint(input, 0);
        boolean hasBom = firstCodePoint == 65279;
        int validCount = 0;
        int invalidCount = 0;
        for(int offset = 0; offset < limit; offset += 4) {
            int codePoint = readCodePoint(input, offset);
            // Negative values, values from 0x10ffff up and the surrogate range 55296 to 57343
            // count as invalid; a mark at offset 0 also counts as valid.
            if(codePoint < 0 || codePoint >= 0x10ffff || codePoint >= 55296 && codePoint <= 57343) {
                invalidCount++;
            } else {
                validCount++;
            }
        }

        int confidence;
        // A mark, 12 valid units and 1 invalid unit give 80, since 12 > 10; with no mark, 4 clean
        // units give 100, 2 give 80, and 11 valid with 1 invalid give 25.
        if(hasBom && invalidCount == 0) {
            confidence = 100;
        } else if(hasBom && validCount > invalidCount * 10) {
            confidence = 80;
        } else if(validCount > 3 && invalidCount == 0) {
            confidence = 100;
        } else if(validCount > 0 && invalidCount == 0) {
            confidence = 80;
        } else if(validCount > invalidCount * 10) {
            confidence = 25;
        } else {
            confidence = 0;
        }
        return confidence != 0 ? new CharsetMatch(detector, this, confidence) : null;
    }

    @Override
    abstract String getCharsetName();

    abstract int readCodePoint(byte input[], int offset);
}
