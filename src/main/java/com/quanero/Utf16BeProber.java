/*
 * Scores UTF-16BE from at most the first 30 bytes, read as big-endian 16-bit units. A leading
 * 0xFEFF gives 100; otherwise confidence starts at 10, and adjustConfidence adds 10 for each unit
 * in 32..255 or newline and subtracts 10 for each zero, stopping at 0 or 100.
 */
package com.quanero;

/* package */final class Utf16BeProber extends MultiByteProber {
  @Override
  final CharsetMatch probe(final CharsetDetector det) {

    int confidence = 10; // Initial 값

    byte[] inputBytes = det.inputBuffer;
    int inputBytesLen = inputBytes.length;
    int checkLen = (inputBytesLen > 30) ? 30 : inputBytesLen;

    for (int i = 0; i < checkLen - 1; i+= 2) {
      int char16 = combineBytes(inputBytes[i], inputBytes[i+1]);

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
    if ( (checkLen < 4) && (confidence < 100)) {
      confidence = 0;
    }
    return (confidence > 0) ?  new CharsetMatch(det, this, confidence) : null;
  }

  @Override
  final String charsetName() {
    return "UTF-16BE";
  }
}
