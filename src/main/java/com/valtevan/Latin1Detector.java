package com.valtevan;

final class Latin1Detector extends IcuDetector {
    Latin1Detector() {
        super("ISO-8859-1");
    }
}
