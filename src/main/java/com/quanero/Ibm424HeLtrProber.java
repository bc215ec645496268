package com.quanero;

final class Ibm424HeLtrProber extends IcuCharsetProber {
    Ibm424HeLtrProber() {
        super("IBM424_ltr");
    }
}
