package com.lansaro;

final class Big5Recognizer extends IcuRecognizer {
    Big5Recognizer() {
        super("Big5");
    }
}
