package com.garnetix;

final class Cp1255Prober extends IcuProber {
    Cp1255Prober() {
        super("windows-1255", "ISO-8859-8");
    }
}
