package com.valtevan;

final class Windows1256Detector extends IcuDetector {
    Windows1256Detector() {
        super("windows-1256");
    }
}
