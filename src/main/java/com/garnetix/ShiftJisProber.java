package com.garnetix;

final class ShiftJisProber extends IcuProber {
    ShiftJisProber() {
        super("Shift_JIS");
    }
}
