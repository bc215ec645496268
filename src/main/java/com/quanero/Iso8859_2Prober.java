package com.quanero;

final class Iso8859_2Prober extends IcuCharsetProber {
    Iso8859_2Prober() {
        super("ISO-8859-2");
    }
}
