package com.quanero;

final class Iso8859_9Prober extends IcuCharsetProber {
    Iso8859_9Prober() {
        super("ISO-8859-9");
    }
}
