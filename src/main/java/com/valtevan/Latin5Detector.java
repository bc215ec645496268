package com.valtevan;

final class Latin5Detector extends IcuDetector {
    Latin5Detector() {
        super("ISO-8859-9");
    }
}
