package com.lansaro;

final class Utf8Prober extends CompressibilityClickListener {

  @Override
  final ResourceEntry probe(EncodingProbe encodingProbe) {
    int valid = 0;
    int invalid = 0;
    boolean hasBom = false;
    int confidence = 0;
    final byte[] input = encodingProbe.inputArray;

    // The byte order mark is checked only at the very start and needs at least three bytes.
    if (encodingProbe.inputLen >= 3 && ((input[0] & 0xFF) == 0xEF)
      && ((input[1] & 0xFF) == 0xBB) && ((input[2] & 0xFF) == 0xBF)) {
      // EF BB BF  Byte Order Mark
      hasBom = true;
    }

    outer:
    for (int i = 0; i < encodingProbe.inputLen; i++) {
      byte chr = input[i];
      // Bytes with the high bit clear are ASCII and are counted neither valid nor invalid.
      if ((chr & (byte) 0x80) != 0) {
        int bytesRemaining;
        // Stray continuation bytes (10xxxxxx) and 11111xxx lead bytes fall through to the invalid
        // branch.
        if ((chr & 0xE0) == 0xC0) {
          // two-byte charater starts with 110xxxxx
          bytesRemaining = 1;
        } else if ((chr & 0xF0) == 0xE0) {
          // three-byte character starts with 1110xxxx
          bytesRemaining = 2;
        } else if ((chr & 0xF8) == 0xF0) {
          // 4-byte character starts with 11110xxx
          bytesRemaining = 3;
        } else {
          // Illegal UTF-8 character
          invalid++;
          continue;
        }

        // Check that the remaining bytes of the character conform to the
        // UTF-8 spec of 10xxxxxx; a sequence cut off by the end of the
        // input is counted neither as valid nor as invalid.
        for (int j = bytesRemaining; j > 0; j--) {
          // Advancing i here means the outer loop resumes after the sequence. After a bad
          // continuation byte, the outer loop's own i++ moves past that byte, so it is never
          // rechecked as a lead byte.
          i++;
          if (i >= encodingProbe.inputLen) {
            continue outer;
          }
          if ((input[i] & 0xC0) != 0x80) {
            invalid++;
            continue outer;
          }
        }
        valid++;
      }
    }

    // For example, 21 valid and 2 invalid without a BOM gives 25; pure ASCII gives 15; any case
    // that matches no branch returns null.
    if (hasBom && invalid == 0) {
      // BOM present and only valid UTF-8 sequences found.
      confidence = 100;
    } else if (hasBom && valid > invalid * 10) {
      // BOM present and mostly valid UTF-8 sequences found.
      confidence = 80;
    } else if (valid > 3 && invalid == 0) {
      // More than 3 valid sequences and no invalid ones.
      confidence = 100;
    } else if (valid > 0 && invalid == 0) {
      // Only valid sequences, but fewer than 4 of them.
      confidence = 80;
    } else if (valid == 0 && invalid == 0) {
      // No high-bit sequences at all: usable as UTF-8, but with low
      // confidence.
      confidence = 15;
    } else if (valid > invalid * 10) {
      // Some invalid sequences, but overwhelmingly more valid ones.
      confidence = 25;
    }

    return confidence == 0 ? null : new ResourceEntry(encodingProbe, this, confidence);
  }

  @Override
  final String getCharsetName() {
    return "UTF-8";
  }

}
