package com.valtevan;

final class Gb18030Detector extends IcuDetector {
    Gb18030Detector() {
        super("GB18030");
    }
}
