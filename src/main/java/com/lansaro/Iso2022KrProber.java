/*
 * Detects ISO-2022-KR by scoring the input buffer against one escape sequence with the inherited
 * scorer; a zero score yields null instead of an entry.
 */
package com.lansaro;

final class Iso2022KrProber extends EscapeScorer {

  private byte[][] escapeSequences = {
    // ESC $ ) C
    { 0x1B, 0x24, 0x29, 0x43 }
  };

  @Override
  final ResourceEntry probe(EncodingProbe encodingProbe) {
    final int escapeScore = scoreEscapeSequences(encodingProbe.buff, encodingProbe.len,
      escapeSequences);
    return escapeScore == 0 ? null : new ResourceEntry(encodingProbe, this, escapeScore);
  }

  @Override
  final String getCharsetName() {
    return "ISO-2022-KR";
  }

}
