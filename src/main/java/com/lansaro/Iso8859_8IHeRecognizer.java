package com.lansaro;

final class Iso8859_8IHeRecognizer extends IcuRecognizer {
    Iso8859_8IHeRecognizer() {
        super("ISO-8859-8-I");
    }
}
