package com.lansaro;

final class Ibm420ArRtlRecognizer extends IcuRecognizer {
    Ibm420ArRtlRecognizer() {
        super("IBM420_rtl");
    }
}
