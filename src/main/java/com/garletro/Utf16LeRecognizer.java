/*
 * Mirrors the big-endian check with the byte order swapped, so FF FE at the start is the BOM and
 * text such as 41 00 raises the score.
 */
package com.garletro;

final class Utf16LeRecognizer extends UnicodeRecognizer {
    @Override
    final StreamEntry match(final CharsetDetector det) {
        byte[] rawBuffer = det.rawBuffer;
        int accumulatedScore = 10, numBytes = Math.min(rawBuffer.length,30);
        for (int i = 0; i < numBytes - 1; i += 2) {
            // combineBytes takes the high byte first, so passing i+1 before i reads each pair
            // little-endian.
            int ch = combineBytes(rawBuffer[i+1], rawBuffer[i]);
            if (i == 0 && ch == 0xFEFF) {
                accumulatedScore = 100;
                break;
            }

            accumulatedScore = scoreCharacter(ch, accumulatedScore);
            if (accumulatedScore == 0 || accumulatedScore == 100) break;
        }
        // As in the big-endian case, 2 or 3 bytes without a BOM give no entry.
        if (numBytes < 4 && accumulatedScore < 100) accumulatedScore = 0;
        return accumulatedScore > 0 ? new StreamEntry(det, this, accumulatedScore) : null;
    }

    @Override
    final String getCharsetName() { return "UTF-16LE"; }
}
