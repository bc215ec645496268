package com.quanero;

final class Ibm420ArLtrProber extends IcuCharsetProber {
    Ibm420ArLtrProber() {
        super("IBM420_ltr");
    }
}
