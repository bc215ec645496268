package com.quanero;

final class Gb18030Prober extends IcuCharsetProber {
    Gb18030Prober() {
        super("GB18030");
    }
}
