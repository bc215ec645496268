package com.garnetix;

final class Cp852Prober extends IcuProber {
    Cp852Prober() {
        super("IBM852");
    }
}
