package com.garnetix;

final class Cp1256Prober extends IcuProber {
    Cp1256Prober() {
        super("windows-1256");
    }
}
