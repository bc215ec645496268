/*
 * Shared UTF-32 scoring: subclasses decode one 4-byte code point through readCodePoint. probe
 * classes every whole unit as valid or invalid (negative, 0x10FFFF or above, or a surrogate), then
 * picks the confidence from the BOM and the valid and invalid counts.
 */
package com.quanero;

// The base class for the UTF-32 probers; subclasses read one code point in their byte order.

/* package */abstract class Utf32Prober extends MultiByteProber {
  abstract int readCodePoint(byte[] buffer, int index);

  @Override
  final CharsetMatch probe(final CharsetDetector det) {
    int confidence = 0;

    byte[] inputBytes = det.inputBuffer;
    // only whole 4-byte units are examined
    int limit = (det.inputLength / 4) * 4;

    // For example, 7 bytes give a limit of 4, which is one unit; fewer than 4 bytes give no match.
    if (limit == 0) {
      return null;
    }
    boolean hasBOM = readCodePoint(inputBytes, 0) == 0x0000FEFF;
    int charCount = 0;
    int invalidChars = 0;

    for (int i = 0; i < limit; i += 4) {
      int ch = readCodePoint(inputBytes, i);
      if ( (ch < 0) || (ch >= 0x10FFFF) ||
          ( (ch >= 0xD800) && (ch <= 0xDFFF))) {
        invalidChars++;
      }
      else {
        charCount++;
      }
    }

    // 판단
    if (hasBOM && (invalidChars == 0)) {
      confidence = 100;
    } else if (hasBOM && (charCount > (10 * invalidChars) ) ) {
      confidence = 80;
    } else if ( (charCount > 3) && (invalidChars == 0)) {
      confidence = 100;
    } else if ( (charCount > 0) && (invalidChars == 0)) {
      confidence = 80;
    } else if (charCount > (10 * invalidChars)) {
      confidence = 25;
    }

    // Example: a BOM, 20 valid units and 2 invalid ones give charCount 21 (the BOM counts) against
    // 10 × 2 = 20, so the confidence is 80.
    return (confidence == 0) ?  null : new CharsetMatch(det, this, confidence);

  }

  @Override
  abstract String charsetName();
}
