package com.lansaro;

final class Gb18030Recognizer extends IcuRecognizer {
    Gb18030Recognizer() {
        super("GB18030");
    }
}
