package com.valtevan;

final class Ibm424RtlDetector extends IcuDetector {
    Ibm424RtlDetector() {
        super("IBM424_rtl");
    }
}
