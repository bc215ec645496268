package com.lansaro;

/**
 * This class extends the CompressibilityClickListener with functionality common
 * to the specific implementations for probing for Unicode encodings.
 */
abstract class UnicodeProber extends CompressibilityClickListener {

  UnicodeProber() {}

  @Override
  abstract ResourceEntry probe(EncodingProbe encodingProbe);

  /**
   * Returns the 16-bit integer formed by the two unsigned 8-bit values,
   * with higherByte as the high-order byte.
   */
  static int combineBytes(byte higherByte, byte lowerByte) {
    // For example, 0x00 and 0x41 combine to 0x0041.
    return ((higherByte & 0xFF) << 8) | (lowerByte & 0xFF);
  }

  /**
   * A NUL costs 10 points, while a printable Latin-1 character or line feed adds 10. Any other
   * value leaves the score unchanged, and the result is clamped to 0..100.
   */
  static int updateConfidence(int ch, int confidence) {
    if (ch == 0) {
      confidence += -10;
    } else if ((ch >= 32 && ch <= 255) || (ch == 10)) {
      // Assign points based on whether the character is a printable
      // Latin-1 character or a line feed.
      confidence += 10;
    }
    if (confidence < 0) {
      confidence = 0;
    } else if (confidence > 100) {
      confidence = 100;
    }
    return confidence;
  }

  @Override
  abstract String getCharsetName();

}
