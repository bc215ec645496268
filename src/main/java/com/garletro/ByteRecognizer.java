package com.garletro;

/**
 * One charset's test of the detector's sample: a match with a confidence of 0..100, or null.
 */
abstract class ByteRecognizer {
    abstract String getCharsetName();

    /** The language of the charset, null when it names none. */
    String getLanguage() {
        return null;
    }

    abstract StreamEntry match(CharsetDetector det);
}
