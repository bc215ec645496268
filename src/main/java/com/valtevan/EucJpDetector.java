package com.valtevan;

final class EucJpDetector extends IcuDetector {
    EucJpDetector() {
        super("EUC-JP");
    }
}
