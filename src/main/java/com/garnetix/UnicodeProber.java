/*
 * Helpers shared by the UTF-16 probes: readCodeUnit joins two bytes into an unsigned 16-bit code
 * unit, and scoreCodeUnit moves a running 0 to 100 confidence by one code unit.
 */
package com.garnetix;

abstract class UnicodeProber extends ProberBase {
    static int readCodeUnit(byte high, byte low) {
        // Masking with 0xff stops sign extension, so bytes 0xFE then 0xFF give 65279 rather than a
        // negative value.
        return (high & 0xff) << 8 | low & 0xff;
    }

    static int scoreCodeUnit(int codeUnit, int confidence) {
        // A zero unit costs 10, unit 10 or 32 to 255 gains 10, and others leave the score
        // unchanged; the result is clamped, so 95 plus a printable unit gives 100.
        int score = confidence;
        if(codeUnit == 0) {
            score -= 10;
        } else if(codeUnit >= 32 && codeUnit <= 255 || codeUnit == 10) {
            score += 10;
        }
        if(score < 0) {
            score = 0;
        } else if(score > 100) {
            score = 100;
        }
        return score;
    }

    UnicodeProber() {
    }

    @Override
    abstract CharsetMatch detect(CharsetDetector charsetdetector);

    @Override
    abstract String getCharsetName();
}
