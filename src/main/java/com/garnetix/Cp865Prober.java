package com.garnetix;

final class Cp865Prober extends IcuProber {
    Cp865Prober() {
        super("IBM865");
    }
}
