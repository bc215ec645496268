package com.valtevan;

final class ArabicDetector extends IcuDetector {
    ArabicDetector() {
        super("ISO-8859-6");
    }
}
