/*
 * Scores how likely a buffer is UTF-16LE by reading up to its first 30 bytes in pairs, passing the
 * second byte of each pair first to packBytes. A leading byte order mark scores 100 at once.
 * Otherwise each unit adjusts a score that starts at 10, stopping early at 0 or 100. Only a
 * positive score yields a Resource.
 */
package com.valtevan;

final class Utf16LeProber extends ScoreBase {
    @Override
    final Resource match(TextBuffer buffer) {
        byte[] source = buffer.source;
        int length = Math.min(source.length, 30);
        int score = 10;
        Resource result = null;
        // Stopping at length - 1 means a trailing odd byte is never read.
        for (int index = 0; index < length - 1; index += 2) {
            int value = packBytes(source[index + 1], source[index]);
            // A leading byte order mark settles the encoding
            if (index == 0 && value == 65279) {
                score = 100;
                break;
            }
            score = adjustScore(value, score);
            if (score == 0 || score == 100) {
                break;
            }
        }
        // Fewer than 4 bytes without a mark scores 0, but a 2-byte buffer holding only a mark
        // keeps its 100.
        if (length < 4 && score < 100) {
            score = 0;
        }
        if (score > 0) {
            result = new Resource(buffer, this, score);
        }
        return result;
    }

    @Override
    final String getLabel() {
        return "UTF-16LE";
    }
}
