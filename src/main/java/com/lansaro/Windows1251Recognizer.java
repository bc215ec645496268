package com.lansaro;

final class Windows1251Recognizer extends IcuRecognizer {
    Windows1251Recognizer() {
        super("windows-1251");
    }
}
