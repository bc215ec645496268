package com.garletro;

/**
 * One charset's test of the detector's sample: a match with a confidence of 0..100, or null.
 */
abstract class ByteRecognizer {
    abstract String getCharsetName();

    abstract StreamEntry match(CharsetDetector det);
}
