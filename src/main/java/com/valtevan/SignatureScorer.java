/*
 * Rates a byte buffer from 0 to 100 against a family of escape sequences, counting matched and
 * unmatched ESC bytes plus shift bytes and turning them into a penalised ratio.
 */
package com.valtevan;

abstract class SignatureScorer extends ViewItemSource
{
  // Scores (0..100) how well the data matches the given ESC-prefixed escape sequences,
  // counting shift-in/shift-out bytes as supporting evidence
  static int scoreSignature(final byte[] data, final int length, final byte[][] escapeSequences)
  {
    int score = 0;
    int shiftCount = 0;
    int invalidCount = 0;
    int validCount = 0;
    outer:
    for(int pos = 0; pos < length; pos++)
    {
      if(data[pos] == 27)
      {
        for(int seq = 0; seq < escapeSequences.length; seq++)
        {
          final byte[] sequence = escapeSequences[seq];
          if(length - pos >= sequence.length)
          {
            // Comparison starts at index 1, so each candidate's first byte is taken to be the ESC
            // already found; the first full match wins, so candidate order matters.
            int index = 1;
            while(true)
            {
              if(index >= sequence.length)
              {
                // Jumps to the match's last byte and lets the loop increment step past it; that
                // byte is not checked for shift codes.
                pos = sequence.length - 1 + pos;
                validCount++;
                continue outer;
              }
              if(sequence[index] != data[pos + index])
              {
                break;
              }
              index++;
            }
          }
        }
        // An ESC that no candidate matches, including one too near the end for every candidate,
        // counts as invalid.
        invalidCount++;
      }
      if(data[pos] == 14 || data[pos] == 15)
      {
        shiftCount++;
      }
    }
    if(validCount != 0)
    {
      // Example: 3 valid, 1 invalid and no shift bytes give (300 - 100) / 4 = 50, and 3 < 5
      // subtracts 20, leaving 30.
      int value = (validCount * 100 - invalidCount * 100) / (validCount + invalidCount);
      if(validCount + shiftCount < 5)
      {
        value -= (5 - (validCount + shiftCount)) * 10;
      }
      // A negative value leaves the score at 0, and with no valid match the score is 0 however
      // many shift bytes appear.
      if(value >= 0)
      {
        score = value;
      }
    }
    return score;
  }
}
