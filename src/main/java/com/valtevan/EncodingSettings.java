package com.valtevan;

/**
 * Encoding of new documents and of files whose charset is not detected.
 */
final class EncodingSettings {
    static String defaultEncoding = "UTF-8";

    private EncodingSettings() {
    }
}
