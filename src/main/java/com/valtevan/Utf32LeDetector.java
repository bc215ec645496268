package com.valtevan;

final class Utf32LeDetector extends IcuDetector {
    Utf32LeDetector() {
        super("UTF-32LE");
    }
}
