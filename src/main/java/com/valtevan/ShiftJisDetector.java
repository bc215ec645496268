package com.valtevan;

final class ShiftJisDetector extends IcuDetector {
    ShiftJisDetector() {
        super("Shift_JIS");
    }
}
