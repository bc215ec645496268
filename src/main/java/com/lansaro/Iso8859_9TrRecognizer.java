package com.lansaro;

final class Iso8859_9TrRecognizer extends IcuRecognizer {
    Iso8859_9TrRecognizer() {
        super("ISO-8859-9");
    }
}
