package com.garnetix;

final class Gb18030Prober extends IcuProber {
    Gb18030Prober() {
        super("GB18030");
    }
}
