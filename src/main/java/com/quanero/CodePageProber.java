/*
 * Base class for probers that score text by its escape sequences. It also counts the shift bytes
 * 14 and 15 and turns the tallies into a score from 0 to 100.
 */
package com.quanero;

abstract class CodePageProber extends CharsetProber {
    // Scores how well the escape sequences (ESC = 27) in the text match the given patterns.
    static int scorePatterns(byte[] bytes, int length, byte[][] patterns) {
        int score = 0;
        int shifts = 0;
        int misses = 0;
        int hits = 0;
        scan:
        for (int text_i = 0; text_i < length; text_i++) {
            if (bytes[text_i] == 27) {
                for (int j = 0; j < patterns.length; j++) {
                    byte[] pattern = patterns[j];
                    // A pattern is tried only if it fits in the bytes that remain. Matching starts
                    // at pattern index 1, so pattern[0] is never compared against the text.
                    if (length - text_i >= pattern.length) {
                        int p_i = 1;
                        while (true) {
                            if (p_i >= pattern.length) {
                                // This skips the matched bytes, and the loop's increment moves
                                // past the last one. For example, an ESC at 10 with a 4-byte
                                // pattern continues at 14.
                                text_i = pattern.length - 1 + text_i;
                                hits++;
                                continue scan;
                            }
                            if (pattern[p_i] != bytes[text_i + p_i]) {
                                break;
                            }
                            p_i++;
                        }
                    }
                }
                // Reached only when no pattern matched at this ESC.
                misses++;
            }
            if (bytes[text_i] == 14 || bytes[text_i] == 15) {
                shifts++;
            }
        }
        if (hits != 0) {
            // Integer math. For example, 3 hits, 1 miss and 0 shifts give (300 - 100) / 4 = 50.
            // Then 10 is taken off for each of the 2 missing from 5, which leaves 30.
            int quality = (hits * 100 - misses * 100) / (hits + misses);
            if (hits + shifts < 5) {
                quality -= (5 - (hits + shifts)) * 10;
            }
            // A negative quality, or no hits at all, leaves the score at 0.
            if (quality >= 0) {
                score = quality;
            }
        }
        return score;
    }
}
