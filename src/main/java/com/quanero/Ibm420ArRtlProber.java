package com.quanero;

final class Ibm420ArRtlProber extends IcuCharsetProber {
    Ibm420ArRtlProber() {
        super("IBM420_rtl");
    }
}
