package com.quanero;

final class Iso8859_1Prober extends IcuCharsetProber {
    Iso8859_1Prober() {
        super("ISO-8859-1");
    }
}
