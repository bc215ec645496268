package com.quanero;

final class Iso8859_5Prober extends IcuCharsetProber {
    Iso8859_5Prober() {
        super("ISO-8859-5");
    }
}
