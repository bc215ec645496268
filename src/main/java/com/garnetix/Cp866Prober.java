package com.garnetix;

final class Cp866Prober extends IcuProber {
    Cp866Prober() {
        super("IBM866");
    }
}
