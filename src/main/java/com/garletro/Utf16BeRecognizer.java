/*
 * Reads raw bytes as big-endian code units, starting from a score of 10 and stopping early once
 * the score reaches 0 or 100, since both limits are final.
 */
package com.garletro;

// Recognise UTF-16BE streams by their BOM or by the characters in the first 30 bytes
final class Utf16BeRecognizer extends UnicodeRecognizer {
    @Override
    final StreamEntry match(final CharsetDetector det) {
        byte[] rawBuffer = det.rawBuffer;
        int accumulatedScore = 10, numBytes = Math.min(rawBuffer.length,30);
        for (int i = 0; i < numBytes - 1; i += 2) {
            int ch = combineBytes(rawBuffer[i], rawBuffer[i+1]);
            // A BOM counts only at offset 0; FFFE there is neither NUL nor printable, so it leaves
            // the score unchanged.
            if (i == 0 && ch == 0xFEFF) {
                accumulatedScore = 100;
                break;
            }

            accumulatedScore = scoreCharacter(ch, accumulatedScore);
            // Example: 00 41 ("A") raises 10 to 20, so nine printable units reach 100 and end the
            // loop within the 15 units available.
            if (accumulatedScore == 0 || accumulatedScore == 100) break;
        }
        // With 2 or 3 bytes there is only one code unit, so anything short of a BOM is discarded.
        if (numBytes < 4 && accumulatedScore < 100) accumulatedScore = 0;
        return accumulatedScore > 0 ? new StreamEntry(det, this, accumulatedScore) : null;
    }

    @Override
    final String getCharsetName() { return "UTF-16BE"; }
}
