/*
 * Reports ISO-2022-KR when scorePatterns finds its escape sequence in the detector buffer, using
 * the returned count as the confidence; a count of zero means no match.
 */
package com.quanero;

/* package */final class Iso2022KrProber extends CodePageProber {
  private byte[][] escapeSequences = {
    {0x1B, 0x24, 0x29, 0x43}
  };

  @Override
  final CharsetMatch probe(final CharsetDetector det) {
    int matchCount = scorePatterns(det.buffer, det.bufferLength, escapeSequences);
    if (matchCount == 0) {
      return null;
    }
    return new CharsetMatch(det, this, matchCount);
  }

  @Override
  final String charsetName() {
    return "ISO-2022-KR";
  }
}
