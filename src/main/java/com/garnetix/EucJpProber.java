package com.garnetix;

final class EucJpProber extends IcuProber {
    EucJpProber() {
        super("EUC-JP");
    }
}
