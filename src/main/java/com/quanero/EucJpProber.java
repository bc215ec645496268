package com.quanero;

final class EucJpProber extends IcuCharsetProber {
    EucJpProber() {
        super("EUC-JP");
    }
}
