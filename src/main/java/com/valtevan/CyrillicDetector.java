package com.valtevan;

final class CyrillicDetector extends IcuDetector {
    CyrillicDetector() {
        super("ISO-8859-5");
    }
}
