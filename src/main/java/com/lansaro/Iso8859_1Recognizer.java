package com.lansaro;

final class Iso8859_1Recognizer extends IcuRecognizer {
    Iso8859_1Recognizer() {
        super("ISO-8859-1");
    }
}
