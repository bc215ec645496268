/*
 * Scores how well the first bytes of the input fit UTF-16BE, returning a Resource with that score
 * or null.
 */
package com.valtevan;

final class Utf16BeDetector extends ScoreBase {
    @Override
    final Resource match(TextBuffer input) {
        int score = 10;
        byte[] source = input.source;
        int min = Math.min(source.length, 30);
        // Reads at most 30 bytes as up to 15 pairs and skips an odd trailing byte; scoring stops
        // early once adjustScore reaches 0 or 100.
        for (int i = 0; i < min - 1; i += 2) {
            int ord = packBytes(source[i], source[i + 1]);
            // A leading byte order mark settles it
            if (i == 0 && ord == 65279) {
                score = 100;
                break;
            }
            score = adjustScore(ord, score);
            if (score == 0 || score == 100) {
                break;
            }
        }
        // Inputs of fewer than 4 bytes score 0 unless a byte order mark was found; with 3 bytes,
        // only one pair is read.
        if (min < 4 && score < 100) {
            score = 0;
        }
        if (score > 0) {
            return new Resource(input, this, score);
        }
        return null;
    }

    @Override
    final String getLabel() {
        return "UTF-16BE";
    }
}
