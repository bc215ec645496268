package com.lansaro;

final class Iso8859_5RuRecognizer extends IcuRecognizer {
    Iso8859_5RuRecognizer() {
        super("ISO-8859-5");
    }
}
