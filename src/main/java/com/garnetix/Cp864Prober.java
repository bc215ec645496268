package com.garnetix;

final class Cp864Prober extends IcuProber {
    Cp864Prober() {
        super("IBM864");
    }
}
