package com.garnetix;

abstract class Utf32Prober extends UnicodeProber {

    Utf32Prober() {
    }

    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        byte abyte0[] = detector.rawInput;
        // Only whole 4-byte units are checked. For example, 10 bytes check 8, and fewer than 4
        // bytes give no match.
        int i = (detector.rawLength / 4) * 4;
        if(i == 0) {
            return null;
        }
        int j = readCodePoint(abyte0, 0);
        boolean flag = j == 65279;
        int k = 0;
        int l = 0;
        for(int i1 = 0; i1 < i; i1 += 4) {
            int j1 = readCodePoint(abyte0, i1);
            // A negative value, one at or above 0x10FFFF, or one in the surrogate range
            // 55296..57343 counts as invalid.
            if(j1 < 0 || j1 >= 0x10ffff || j1 >= 55296 && j1 <= 57343) {
                l++;
            } else {
                k++;
            }
        }

        int k1;
        if(flag && l == 0) {
            k1 = 100;
        } else if(flag && k > l * 10) {
            k1 = 80;
        } else if(k > 3 && l == 0) {
            k1 = 100;
        } else if(k > 0 && l == 0) {
            k1 = 80;
        } else if(k > l * 10) {
            k1 = 25;
        } else {
            k1 = 0;
        }
        return k1 != 0 ? new CharsetMatch(detector, this, k1) : null;
    }

    @Override
    abstract String getCharsetName();

    abstract int readCodePoint(byte abyte0[], int i);
}
