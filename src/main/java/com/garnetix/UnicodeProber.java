package com.garnetix;

abstract class UnicodeProber extends ProberBase {
    /**
     * High byte first; masking keeps negative bytes from sign-extending.
     */
    static int readCodeUnit(byte byte0, byte byte1) {
        return (byte0 & 0xff) << 8 | byte1 & 0xff;
    }

    /**
     * A zero unit lowers the score by 10, and 32..255 or a newline raises it by 10. The result is
     * clamped to 0..100.
     */
    static int scoreCodeUnit(int i, int j) {
        int k = j;
        if(i == 0) {
            k -= 10;
        } else if(i >= 32 && i <= 255 || i == 10) {
            k += 10;
        }
        if(k < 0) {
            k = 0;
        } else if(k > 100) {
            k = 100;
        }
        return k;
    }

    UnicodeProber() {
    }

    @Override
    abstract CharsetMatch detect(CharsetDetector charsetdetector);

    @Override
    abstract String getCharsetName();
}
