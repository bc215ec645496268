package com.quanero;

final class Ibm424HeRtlProber extends IcuCharsetProber {
    Ibm424HeRtlProber() {
        super("IBM424_rtl");
    }
}
