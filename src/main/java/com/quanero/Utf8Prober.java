package com.quanero;

/* package */final class Utf8Prober extends CharsetProber {
  @Override
  final CharsetMatch probe(final CharsetDetector det) {
    int confidence = 0;
    int i;
    int trailByteCount;
    int invalidCount = 0;
    int multiByteCharCount = 0;
    boolean hasBOM;

    byte[] inputBytes = det.inputBuffer;

    // The length is checked first, so inputs shorter than 3 bytes are never indexed.
    hasBOM = (det.inputLength >= 3) &&  ( (inputBytes[0]&0xFF) == 0xef) &&
             ( (inputBytes[1]&0xFF)  == 0xbb) && ( (inputBytes[2]&0xFF) == 0xbf);

    // count well-formed multi-byte sequences and malformed ones
    scan:
    for (i = 0; i < det.inputLength; i++) {
      if ( (inputBytes[i] & 0x80) == 0) { // ASCII 양식
        continue;
      }
      // Lead bytes 110xxxxx, 1110xxxx and 11110xxx expect 1, 2 and 3 trail bytes. Stray trail
      // bytes and bytes 0xF8 and above count as invalid.
      if ( (inputBytes[i] & 0xE0) == 0xC0) {
        trailByteCount = 1;
      } else if ( (inputBytes[i] & 0xF0) == 0xE0) {
        trailByteCount= 2;
      } else if ( (inputBytes[i] & 0xF8) == 0xF0) {
        trailByteCount = 3;
      } else {
        invalidCount++;
        continue;
      }
      do {
        i++;
        // A sequence cut off by the end of input counts as neither valid nor invalid.
        if (i >= det.inputLength) {
          continue scan;
        }
        // The bad byte is not re-read as a lead byte, because continue also advances i.
        if ( (inputBytes[i] & 0xC0) != 0x80) {
          invalidCount++;
          continue scan;
        }
      } while (--trailByteCount != 0);
      multiByteCharCount++;
    }
    //  CharsetProber 인스턴스의 확률 계산

    if (hasBOM && invalidCount == 0) {
      confidence =100;
    }
    else if (hasBOM && (multiByteCharCount > (10*invalidCount)) ) {
     confidence = 80;
    }
    else if (multiByteCharCount > 3 && invalidCount == 0) {
      confidence = 100;
    }
    else if (multiByteCharCount > 0 && invalidCount == 0) {
      confidence = 80;
    }
    else if (multiByteCharCount == 0 && invalidCount == 0) {
      // No evidence so far, but maybe the text is pure
      // ASCII which is compatible with UTF-8.//순수 ASCII경우, UTF-8과 호환이 되며 상기경우 아무런 증거 찾지 못함
      // but somewhat less likely.
      confidence = 15;
    }
    else if (multiByteCharCount > (10*invalidCount)) {
      confidence = 25;
    }

    // For example, 5 multi-byte characters with 1 invalid match no rule, so null is returned.
    return (confidence == 0)  ?  null  : new CharsetMatch(det, this,
        confidence);

  }

  @Override
  final String charsetName() {
    return "UTF-8";
  }
}
