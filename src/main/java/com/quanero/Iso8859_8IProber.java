package com.quanero;

final class Iso8859_8IProber extends IcuCharsetProber {
    Iso8859_8IProber() {
        super("ISO-8859-8-I");
    }
}
