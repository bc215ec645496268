package com.garnetix;

final class Cp862Prober extends IcuProber {
    Cp862Prober() {
        super("IBM862");
    }
}
