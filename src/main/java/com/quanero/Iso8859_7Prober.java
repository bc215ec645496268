package com.quanero;

final class Iso8859_7Prober extends IcuCharsetProber {
    Iso8859_7Prober() {
        super("ISO-8859-7");
    }
}
