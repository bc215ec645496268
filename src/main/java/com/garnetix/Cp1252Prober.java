package com.garnetix;

final class Cp1252Prober extends IcuProber {
    Cp1252Prober() {
        super("windows-1252", "ISO-8859-1");
    }
}
