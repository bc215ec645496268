package com.valtevan;

final class Big5Detector extends IcuDetector {
    Big5Detector() {
        super("Big5");
    }
}
