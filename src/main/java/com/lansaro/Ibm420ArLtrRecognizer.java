package com.lansaro;

final class Ibm420ArLtrRecognizer extends IcuRecognizer {
    Ibm420ArLtrRecognizer() {
        super("IBM420_ltr");
    }
}
