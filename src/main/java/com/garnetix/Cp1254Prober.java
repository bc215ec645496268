package com.garnetix;

final class Cp1254Prober extends IcuProber {
    Cp1254Prober() {
        super("windows-1254", "ISO-8859-9");
    }
}
