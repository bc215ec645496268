/*
 * Scores UTF-32 by reading whole four-byte units through the subclass's readCodePoint, counting
 * valid and invalid code points, and mapping those counts plus a leading BOM to a confidence.
 */
package com.lansaro;

abstract class Utf32Prober extends UnicodeProber {

  abstract int readCodePoint(byte[] input, int offset);

  @Override
  final ResourceEntry probe(EncodingProbe encodingProbe) {
    int confidence = 0;
    final byte[] input = encodingProbe.inputArray;
    int invalid = 0;
    int valid = 0;
    // Rounds down to whole units, e.g. 10 bytes reads 8; under 4 bytes returns null before the BOM
    // read at offset 0.
    final int readLength = encodingProbe.inputLen / 4 * 4;
    if (readLength == 0) {
      return null;
    }

    // Byte order mark U+FEFF
    boolean hasBOM = readCodePoint(input, 0) == 0xFEFF;

    for (int i = 0; i < readLength; i += 4) {
      final int codePoint = readCodePoint(input, i);
      if (codePoint < 0 || codePoint >= 0x10FFFF
        || (codePoint >= 0xD800 && codePoint <= 0xDFFF)) {
        invalid++;
        continue;
      }
      valid++;
    }

    if (hasBOM && invalid == 0) {
      confidence = 100;
    } else if (hasBOM && valid > invalid * 10) {
      confidence = 80;
    } else if (valid > 3 && invalid == 0) {
      confidence = 100;
    } else if (valid > 0 && invalid == 0) {
      confidence = 80;
    } else if (valid > invalid * 10) {
      // Without a BOM, e.g. 12 valid and 1 invalid gives 12 > 10, so 25.
      confidence = 25;
    }

    return confidence == 0 ? null : new ResourceEntry(encodingProbe, this, confidence);
  }

  @Override
  abstract String getCharsetName();

}
