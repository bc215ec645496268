package com.quanero;

final class Koi8RProber extends IcuCharsetProber {
    Koi8RProber() {
        super("KOI8-R");
    }
}
