package com.garnetix;

final class EucKrProber extends IcuProber {
    EucKrProber() {
        super("EUC-KR");
    }
}
