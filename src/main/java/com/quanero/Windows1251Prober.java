package com.quanero;

final class Windows1251Prober extends IcuCharsetProber {
    Windows1251Prober() {
        super("windows-1251");
    }
}
