package com.garnetix;

/**
 * One charset's test of the detector's sample: a match with a confidence of 0..100, or null.
 */
abstract class ProberBase {
    abstract String getCharsetName();

    /** The language of the charset, null when it names none. */
    String getConfidence() {
        return null;
    }

    abstract CharsetMatch detect(CharsetDetector detector);
}
