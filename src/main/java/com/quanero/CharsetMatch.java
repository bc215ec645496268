/*
 * Holds one charset detection result: a confidence, a charset name and a language. It also keeps
 * the detector's input, either its byte buffer and length or its stream. Matches order by
 * confidence alone.
 */
package com.quanero;

import java.io.InputStream;

public final class CharsetMatch implements Comparable {
    /**
     * Set from the lang argument or the prober's getLanguage, so it holds a language and not the
     * charset.
     */
    String name;
    String charset;
    private int confidence;
    private byte[] bytes = null;
    private int length;
    private InputStream stream = null;

    CharsetMatch(CharsetDetector det, int confidence, String csName, String lang) {
        this.confidence = confidence;
        // The buffer and length are taken only when the detector has no stream. The stream field
        // is copied either way, so it is null exactly when the buffer is set.
        if (det.inputStream == null) {
            this.bytes = det.inputBuffer;
            this.length = det.inputLength;
        }
        this.stream = det.inputStream;
        this.charset = csName;
        this.name = lang;
    }

    CharsetMatch(CharsetDetector det, CharsetProber prober, int confidence) {
        this.confidence = confidence;
        if (det.inputStream == null) {
            this.bytes = det.inputBuffer;
            this.length = det.inputLength;
        }
        this.stream = det.inputStream;
        this.charset = prober.charsetName();
        this.name = prober.getLanguage();
    }

    @Override
    public final int compareTo(Object o) {
        CharsetMatch other = (CharsetMatch) o;
        int compareResult = 0;
        if (this.confidence > other.confidence) {
            compareResult = 1;
        } else if (this.confidence < other.confidence) {
            compareResult = -1;
        }
        return compareResult;
    }
}
