package com.lansaro;

final class Ibm424HeLtrRecognizer extends IcuRecognizer {
    Ibm424HeLtrRecognizer() {
        super("IBM424_ltr");
    }
}
