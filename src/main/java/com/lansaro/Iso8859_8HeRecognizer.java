package com.lansaro;

final class Iso8859_8HeRecognizer extends IcuRecognizer {
    Iso8859_8HeRecognizer() {
        super("ISO-8859-8");
    }
}
