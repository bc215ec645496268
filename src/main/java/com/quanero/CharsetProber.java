package com.quanero;

/**
 * One charset's test of the detector's sample: a match with a confidence of 0..100, or null.
 */
abstract class CharsetProber {
    abstract String charsetName();

    String getLanguage() {
        return null;
    }

    abstract CharsetMatch probe(CharsetDetector det);
}
