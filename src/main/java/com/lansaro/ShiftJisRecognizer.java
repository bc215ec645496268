package com.lansaro;

final class ShiftJisRecognizer extends IcuRecognizer {
    ShiftJisRecognizer() {
        super("Shift_JIS");
    }
}
