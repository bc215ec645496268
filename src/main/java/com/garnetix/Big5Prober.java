package com.garnetix;

final class Big5Prober extends IcuProber {
    Big5Prober() {
        super("Big5");
    }
}
