package com.garnetix;

final class Koi8rProber extends IcuProber {
    Koi8rProber() {
        super("KOI8-R");
    }
}
