package com.garnetix;

final class Utf16BeProber extends UnicodeProber {

    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        byte abyte0[] = detector.rawInput;
        // Only the first 30 bytes are scored, and an odd trailing byte is ignored.
        int i = Math.min(abyte0.length, 30);
        int j = 10;
        for(int k = 0; k < i - 1; k += 2) {
            int l = readCodeUnit(abyte0[k], abyte0[k + 1]);
            if(k == 0 && l == 65279) {
                j = 100;
                break;
            }
            j = scoreCodeUnit(l, j);
            if(j == 0 || j == 100) {
                break;
            }
        }

        // Input under 4 bytes matches only through a byte order mark (65279) at offset 0.
        if(i < 4 && j < 100) {
            j = 0;
        }
        return j <= 0 ? null : new CharsetMatch(detector, this, j);
    }

    @Override
    final String getCharsetName() {
        return "UTF-16BE";
    }

    Utf16BeProber() {
    }
}
