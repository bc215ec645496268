package com.quanero;

final class ShiftJisProber extends IcuCharsetProber {
    ShiftJisProber() {
        super("Shift_JIS");
    }
}
