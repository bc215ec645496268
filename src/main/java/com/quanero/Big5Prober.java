package com.quanero;

final class Big5Prober extends IcuCharsetProber {
    Big5Prober() {
        super("Big5");
    }
}
