package com.garnetix;

final class Cp437Prober extends IcuProber {
    Cp437Prober() {
        super("IBM437");
    }
}
