package com.quanero;

final class Windows1256Prober extends IcuCharsetProber {
    Windows1256Prober() {
        super("windows-1256");
    }
}
