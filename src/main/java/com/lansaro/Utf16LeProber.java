/*
 * Guesses little-endian UTF-16 from at most the first 30 bytes, treating the second byte of each
 * pair as the high-order one, so FF FE reads as the BOM U+FEFF.
 */
package com.lansaro;

final class Utf16LeProber extends UnicodeProber {

  @Override
  final ResourceEntry probe(EncodingProbe encodingProbe) {
    final byte[] inputBuffer = encodingProbe.inputArray;
    int ch;
    int bytesToProcess = Math.min(inputBuffer.length, 30);
    int confidence = 10;
    for (int i = 0; i < bytesToProcess - 1; i += 2) {
      ch = UnicodeProber.combineBytes(inputBuffer[i + 1], inputBuffer[i]);
      // Byte order mark U+FEFF
      if (i == 0 && ch == 0xFEFF) {
        confidence = 100;
        break;
      }
      confidence = UnicodeProber.updateConfidence(ch, confidence);
      // Starting at 10, one NUL character ends the scan at 0 and nine printable ones end it at
      // 100.
      if (confidence == 0 || confidence == 100) {
        break;
      }
    }
    if (bytesToProcess < 4 && confidence < 100) {
      confidence = 0;
    }
    return confidence > 0 ? new ResourceEntry(encodingProbe, this, confidence) : null;
  }

  @Override
  final String getCharsetName() {
    return "UTF-16LE";
  }

}
