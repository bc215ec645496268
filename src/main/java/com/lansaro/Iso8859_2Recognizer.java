package com.lansaro;

final class Iso8859_2Recognizer extends IcuRecognizer {
    Iso8859_2Recognizer() {
        super("ISO-8859-2");
    }
}
