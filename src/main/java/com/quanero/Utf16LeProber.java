/*
 * Scores UTF-16LE like the big-endian prober but with the bytes swapped, so 41 00 reads as 0x0041
 * (+10) and FF FE reads as the 0xFEFF mark, giving 100. Input under 4 bytes without that mark
 * scores 0.
 */
package com.quanero;

/* package */final class Utf16LeProber extends MultiByteProber {
  @Override
  final CharsetMatch probe(final CharsetDetector det) {
    int confidence = 10; // Initial 값

    final byte[] inputBytes = det.inputBuffer;
    final int inputBytesLen = inputBytes.length;
    final int checkLen = (inputBytesLen > 30) ? 30 : inputBytesLen;

    for (int i = 0; i < checkLen - 1; i+= 2) {
      final int char16 = combineBytes(inputBytes[i+1], inputBytes[i]);

      if (i == 0) {
        if (char16 == 0xFEFF) { // this seems to be a BOM
          confidence = 100;
          break;
        }
      }
      confidence = adjustConfidence(char16, confidence);
      if ( (confidence == 0) || (confidence == 100)) {
        break;
      }
    }
    // A single 2-byte unit is too little evidence unless it was the byte-order mark.
    if ( (checkLen < 4) && (confidence < 100)) {
      confidence = 0;
    }

    return (confidence > 0) ? new CharsetMatch(det, this, confidence) : null;
  }

  @Override
  final String charsetName() {
    return "UTF-16LE";
  }
}
