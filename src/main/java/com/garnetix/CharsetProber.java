package com.garnetix;

@SuppressWarnings("WeakerAccess")
abstract class CharsetProber extends ProberBase {

    /**
     * Scores how well the escape sequences found in the buffer match the
     * given command sequences.
     * @param buf the buffer
     * @param len the length of input buffer
     * @param commandArrays the escape sequences to look for
     * @return a score from 0 to 100
     */
    static int score(final byte[] buf, final int len,
                     final byte[][] commandArrays) {
        // Returns 0 when no escape sequence matches, or when the penalised quality falls below
        // zero.
        int result = 0;
        int shifts = 0;
        int misses = 0;
        int hits   = 0;

        scan:
        for (int i = 0; i < len; i++) {
            // Each ESC byte either starts a full command match (a hit) or counts as a miss.
            if (buf[i] == 0x1b) {
                for (int k = 0; k < commandArrays.length; k++) {
                    byte[] cmd = commandArrays[k];
                    if (len - i >= cmd.length) {
                        // Comparison starts at index 1, so each command is assumed to begin with
                        // ESC; a one-byte command matches at once.
                        int j = 1;
                        while (true) {
                            if (j >= cmd.length) {
                                // Moves to the command's last byte so the loop increment resumes
                                // just past it.
                                i = cmd.length - 1 + i;
                                hits++;
                                continue scan;
                            }
                            if (cmd[j] != buf[i + j]) {
                                break;
                            }
                            j++;
                        }
                    }
                }
                misses++;
            }
            // SO and SI bytes count as shifts; bytes consumed by a hit are not checked.
            if (buf[i] == 0x0e || buf[i] == 0x0f) {
                shifts++;
            }
        }

        if (hits != 0) {
            // For example, 3 hits, 1 miss and 0 shifts give (300 - 100) / 4 = 50, then a penalty
            // of (5 - 3) * 10 leaves 30.
            int quality = (hits * 100 - misses * 100) / (hits + misses);
            if (hits + shifts < 5) {
                quality -= (5 - (hits + shifts)) * 10;
            }
            if (quality >= 0) {
                result = quality;
            }
        }
        return result;
    }
}
