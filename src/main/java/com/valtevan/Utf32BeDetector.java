package com.valtevan;

final class Utf32BeDetector extends IcuDetector {
    Utf32BeDetector() {
        super("UTF-32BE");
    }
}
