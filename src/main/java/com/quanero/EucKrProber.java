package com.quanero;

final class EucKrProber extends IcuCharsetProber {
    EucKrProber() {
        super("EUC-KR");
    }
}
