package com.garnetix;

final class Cp863Prober extends IcuProber {
    Cp863Prober() {
        super("IBM863");
    }
}
