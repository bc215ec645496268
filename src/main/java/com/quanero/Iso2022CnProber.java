package com.quanero;

final class Iso2022CnProber extends IcuCharsetProber {
    Iso2022CnProber() {
        super("ISO-2022-CN");
    }
}
