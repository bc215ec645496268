package com.garnetix;

final class Cp1253Prober extends IcuProber {
    Cp1253Prober() {
        super("windows-1253", "ISO-8859-7");
    }
}
