package com.quanero;

final class Iso8859_6Prober extends IcuCharsetProber {
    Iso8859_6Prober() {
        super("ISO-8859-6");
    }
}
