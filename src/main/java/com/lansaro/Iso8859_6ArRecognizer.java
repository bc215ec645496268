package com.lansaro;

final class Iso8859_6ArRecognizer extends IcuRecognizer {
    Iso8859_6ArRecognizer() {
        super("ISO-8859-6");
    }
}
