package com.garnetix;

final class Cp1257Prober extends IcuProber {
    Cp1257Prober() {
        super("windows-1257");
    }
}
