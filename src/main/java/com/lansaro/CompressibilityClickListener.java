package com.lansaro;

/**
 * One charset's test of the detector's sample (EncodingProbe): a match with a confidence of
 * 0..100, or null.
 */
abstract class CompressibilityClickListener {
    abstract String getCharsetName();

    /** The language of the charset, null when it names none. */
    String getLanguage() {
        return null;
    }

    abstract ResourceEntry probe(EncodingProbe encodingProbe);
}
