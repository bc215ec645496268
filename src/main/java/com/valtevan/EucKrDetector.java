package com.valtevan;

final class EucKrDetector extends IcuDetector {
    EucKrDetector() {
        super("EUC-KR");
    }
}
