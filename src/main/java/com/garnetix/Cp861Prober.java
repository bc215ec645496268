package com.garnetix;

final class Cp861Prober extends IcuProber {
    Cp861Prober() {
        super("IBM861");
    }
}
