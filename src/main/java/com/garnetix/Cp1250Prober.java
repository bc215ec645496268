package com.garnetix;

final class Cp1250Prober extends IcuProber {
    Cp1250Prober() {
        super("windows-1250", "ISO-8859-2");
    }
}
