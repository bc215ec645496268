package com.lansaro;

final class Ibm424HeRtlRecognizer extends IcuRecognizer {
    Ibm424HeRtlRecognizer() {
        super("IBM424_rtl");
    }
}
