/*
 * Probe for ISO-2022-KR: detect passes the detector's buffered bytes and a one-entry escape
 * sequence table to the inherited score, and turns a nonzero score into a match with that
 * confidence and zero into null.
 */
package com.garnetix;

final class IsoKrProber extends CharsetProber {
    private byte[][] escapeSequences;

    IsoKrProber() {
        escapeSequences = (new byte[][] {
            {0x1b, 0x24, 0x29, 0x43}
        });
    }

    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        int i = score(detector.buffer, detector.bufferLength, escapeSequences);
        return i != 0 ? new CharsetMatch(detector, this, i) : null;
    }

    @Override
    final String getCharsetName() {
        return "ISO-2022-KR";
    }
}
