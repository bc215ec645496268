package com.quanero;

// The base class used for the UTF-16 and UTF-32 probers.

/* package */abstract class MultiByteProber extends CharsetProber {
  // joins two bytes into one big-endian 16-bit value
  static int combineBytes( byte byte1, byte byte2) {
    // Masking stops negative bytes from sign-extending into the high bits.
    int n1 = 0xff &byte1;
    int n2 = 0xff &byte2;
    return n1 << 8 | n2;
  }

  /**
   * A zero unit costs 10 points and a unit in 32..255 or a newline adds 10. The result is clamped
   * to 0..100.
   */
  static int adjustConfidence( int lastChar,  int confidence) {
    if (lastChar == 0) {
      confidence -= 10;
    }
    else if ( ( (lastChar >= 32) && (lastChar <= 255)) || (lastChar == 10)) {
      confidence += 10;
    }
    return (confidence < 0) ? 0 : (confidence > 100) ? 100 : confidence;
  }

  @Override
  abstract CharsetMatch probe(final CharsetDetector det);

  @Override
  abstract String charsetName();
}
