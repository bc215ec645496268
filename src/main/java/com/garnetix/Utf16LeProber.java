/*
 * Guesses UTF-16LE from at most the first 30 raw bytes, scoring little-endian code units with the
 * shared helpers until the confidence reaches 0 or 100.
 */
package com.garnetix;

final class Utf16LeProber extends UnicodeProber {

    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        byte input[] = detector.rawInput;
        int limit = Math.min(input.length, 30);
        int confidence = 10;
        for(int offset = 0; offset < limit - 1; offset += 2) {
            // The low byte comes first, so bytes 0xFF 0xFE are read as 65279, the byte-order mark.
            int codeUnit = readCodeUnit(input[offset + 1], input[offset]);
            if(offset == 0 && codeUnit == 65279) {
                confidence = 100;
                break;
            }
            confidence = scoreCodeUnit(codeUnit, confidence);
            // A first unit of zero drops the score from 10 to 0 and stops the loop, which yields
            // null.
            if(confidence == 0 || confidence == 100) {
                break;
            }
        }

        // Inputs under 4 bytes without a mark get no match, whatever the printable units scored.
        if(limit < 4 && confidence < 100) {
            confidence = 0;
        }
        return confidence <= 0 ? null : new CharsetMatch(detector, this, confidence);
    }

    @Override
    final String getCharsetName() {
        return "UTF-16LE";
    }

    Utf16LeProber() {
    }
}
