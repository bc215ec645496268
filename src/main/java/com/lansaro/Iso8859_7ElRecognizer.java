package com.lansaro;

final class Iso8859_7ElRecognizer extends IcuRecognizer {
    Iso8859_7ElRecognizer() {
        super("ISO-8859-7");
    }
}
