package com.quanero;

final class Iso8859_8Prober extends IcuCharsetProber {
    Iso8859_8Prober() {
        super("ISO-8859-8");
    }
}
