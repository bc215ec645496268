package com.lansaro;

final class Koi8RRecognizer extends IcuRecognizer {
    Koi8RRecognizer() {
        super("KOI8-R");
    }
}
