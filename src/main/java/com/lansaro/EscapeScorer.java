/*
 * Scores how strongly a byte buffer looks like escape-sequence text. Each ESC byte (27) either
 * starts one of the given sequences, which counts a hit, or counts a miss. SO and SI bytes (14,
 * 15) count as shifts. The score rewards hits over misses, loses points when there is little
 * evidence, and never drops below 0.
 */
package com.lansaro;

abstract class EscapeScorer extends CompressibilityClickListener
{

    static int scoreEscapeSequences(byte input[], int length, byte escapeSequences[][])
    {
        int shifts = 0;
        int hits = 0;
        int misses = 0;
        int result = 0;
scan:
        for(int pos = 0; pos < length; pos++)
        {
            if(input[pos] == 27)
            {
nextSequence:
                for(int seqIndex = 0; seqIndex < escapeSequences.length; seqIndex++)
                {
                    byte sequence[] = escapeSequences[seqIndex];
                    if(length - pos >= sequence.length)
                    {
                        // Comparison starts at k = 1 because the ESC byte already found at pos
                        // takes the place of sequence index 0.
                        for(int k = 1; k < sequence.length; k++)
                            if(sequence[k] != input[pos + k])
                                continue nextSequence;

                        // The loop adds one more, so scanning resumes just past the matched
                        // sequence and its bytes are not counted as shifts.
                        pos += -1 + sequence.length;
                        hits++;
                        continue scan;
                    }
                }

                misses++;
            }
            if(input[pos] == 14 || input[pos] == 15)
                shifts++;
        }

        if(hits != 0)
        {
            int score = (100 * hits - 100 * misses) / (hits + misses);
            // For example, 3 hits, 1 miss and 0 shifts give (300 - 100) / 4 = 50. Since 3 < 5, the
            // score drops by 20 to 30.
            if(hits + shifts < 5)
                score -= 10 * (5 - (hits + shifts));
            if(score >= 0)
                result = score;
        }
        return result;
    }
}
