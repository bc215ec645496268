/*
 * Helpers shared by the UTF-16 recognizers: a byte pair becomes one 16-bit code unit, and each
 * code unit nudges a running score.
 */
package com.garletro;

abstract class UnicodeRecognizer extends ByteRecognizer {
    /**
     * The first argument becomes the high byte, so callers choose byte order by argument order;
     * the 0xFF masks stop negative bytes from sign-extending.
     */
    static int combineBytes(byte b1, byte b2) { return ((b1 & 0xFF) << 8) | (b2 & 0xFF); }

    static int scoreCharacter(int ch, int accumulatedScore) {
        // NUL lowers the score, Latin-1 printable characters and line feeds raise it
        if (ch == 0) accumulatedScore -= 10;
        else if ((ch >= 0x20 && ch <= 0xFF) || ch == 0x0A) accumulatedScore += 10;

        // clamp
        if (accumulatedScore < 0) accumulatedScore = 0;
        else if (accumulatedScore > 100) accumulatedScore = 100;
        return accumulatedScore;
    }

    @Override
    abstract StreamEntry match(CharsetDetector det);
    @Override
    abstract String getCharsetName();
}
