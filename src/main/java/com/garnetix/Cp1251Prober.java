package com.garnetix;

final class Cp1251Prober extends IcuProber {
    Cp1251Prober() {
        super("windows-1251");
    }
}
