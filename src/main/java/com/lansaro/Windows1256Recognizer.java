package com.lansaro;

final class Windows1256Recognizer extends IcuRecognizer {
    Windows1256Recognizer() {
        super("windows-1256");
    }
}
