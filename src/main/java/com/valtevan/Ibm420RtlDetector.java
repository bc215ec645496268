package com.valtevan;

final class Ibm420RtlDetector extends IcuDetector {
    Ibm420RtlDetector() {
        super("IBM420_rtl");
    }
}
