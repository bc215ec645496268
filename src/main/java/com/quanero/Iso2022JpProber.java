package com.quanero;

final class Iso2022JpProber extends IcuCharsetProber {
    Iso2022JpProber() {
        super("ISO-2022-JP");
    }
}
