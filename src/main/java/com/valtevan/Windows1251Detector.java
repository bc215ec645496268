package com.valtevan;

final class Windows1251Detector extends IcuDetector {
    Windows1251Detector() {
        super("windows-1251");
    }
}
