package com.garnetix;

final class Cp855Prober extends IcuProber {
    Cp855Prober() {
        super("IBM855");
    }
}
