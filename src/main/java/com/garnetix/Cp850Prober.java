package com.garnetix;

final class Cp850Prober extends IcuProber {
    Cp850Prober() {
        super("IBM850");
    }
}
