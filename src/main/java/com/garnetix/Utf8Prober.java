package com.garnetix;

final class Utf8Prober extends ProberBase {

    /**
     * Counts valid multibyte sequences (k) against invalid bytes (j). Plain ASCII bytes count as
     * neither.
     */
    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        int i = 0;
        byte abyte0[] = detector.rawInput;
        // True when the input starts with the UTF-8 byte order mark.
        boolean flag = detector.rawLength >= 3 && (abyte0[0] & 0xff) == 239 && (abyte0[1] & 0xff) == 187 && (abyte0[2] & 0xff) == 191;
        int j = 0;
        int k = 0;
        int l = 0;
        for(; l < detector.rawLength; l++) {
            int i1 = abyte0[l];
            if((i1 & 0x80) == 0) {
                continue;
            }
            // Number of continuation bytes expected after this lead byte. It is 0 for a stray
            // continuation byte or another non-lead byte, and that byte counts as invalid.
            int j1 = (i1 & 0xe0) == 192 ? 1 : (i1 & 0xf0) == 224 ? 2 : (i1 & 0xf8) == 240 ? 3 : 0;
            if(j1 == 0) {
                j++;
                continue;
            }
            do {
                if(j1 != 0) {
                    l++;
                    // A sequence cut off by the end of the input counts as neither valid nor
                    // invalid.
                    if(l >= detector.rawLength) {
                        break;
                    }
                    if((abyte0[l] & 0xc0) != 128) {
                        j++;
                        break;
                    }
                    j1--;
                } else {
                    k++;
                    break;
                }
            } while(true);
        }

        // For example, 20 valid sequences and 1 invalid byte with no byte order mark score 25, and
        // pure ASCII scores 15.
        if(flag && j == 0) {
            i = 100;
        } else if(flag && k > j * 10) {
            i = 80;
        } else if(k > 3 && j == 0) {
            i = 100;
        } else if(k > 0 && j == 0) {
            i = 80;
        } else if(k == 0 && j == 0) {
            i = 15;
        } else if(k > j * 10) {
            i = 25;
        }
        return i != 0 ? new CharsetMatch(detector, this, i) : null;
    }

    @Override
    final String getCharsetName() {
        return "UTF-8";
    }

    Utf8Prober() {
    }
}
