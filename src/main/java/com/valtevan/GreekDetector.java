package com.valtevan;

final class GreekDetector extends IcuDetector {
    GreekDetector() {
        super("ISO-8859-7");
    }
}
