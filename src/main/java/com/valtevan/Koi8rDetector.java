package com.valtevan;

final class Koi8rDetector extends IcuDetector {
    Koi8rDetector() {
        super("KOI8-R");
    }
}
