/*
 * Abstract ViewItemSource whose subclasses supply match and getLabel, plus two static helpers:
 * adjustScore nudges a score by a character count and clamps it to 0..100, and packBytes joins two
 * bytes into an unsigned big-endian 16-bit value.
 */
package com.valtevan;

abstract class ScoreBase extends ViewItemSource {

    @Override
    abstract Resource match(TextBuffer d);

    @Override
    abstract String getLabel();

    /**
     * A count of 0 costs 10 points, and 10 or 32..255 adds 10; e.g. count 40 with score 95 gives
     * 100.
     */
    static int adjustScore(int utf8CharsCount, int score) {
        if (utf8CharsCount == 0) {
            score -= 10;
        } else if ((utf8CharsCount >= 32 && utf8CharsCount <= 255) || utf8CharsCount == 10) {
            score += 10;
        }

        return score < 0 ? 0 : score > 100 ? 100 : score;
    }

    static int packBytes(byte high, byte low) {
        return (high & 0xFF) << 8 | low & 0xFF;
    }
}
