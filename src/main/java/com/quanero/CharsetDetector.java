/*
 * Prepares input for charset detection. prepareBuffer copies inputBuffer into an 8000-byte working
 * buffer. When its stripping pass is enabled, it drops bytes between '<' and '>'; when that pass
 * looks unreliable, it falls back to the raw bytes. It then counts each byte value and flags
 * whether any byte in 128–159 occurs. The static probers list is built once and shared by every
 * instance, and inputBuffer and inputLength must be set before prepareBuffer runs.
 */
package com.quanero;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CharsetDetector {
    /**
     * Built once at class load and wrapped unmodifiable, so callers can read it, but adding or
     * removing fails. The last four probes are built with false and the rest with true.
     */
    static final List probers;

    static {
        List p = new ArrayList();
        p.add(new DetectorProbe(new Utf8Prober(), true));
        p.add(new DetectorProbe(new Utf16BeProber(), true));
        p.add(new DetectorProbe(new Utf16LeProber(), true));
        p.add(new DetectorProbe(new Utf32BeProber(), true));
        p.add(new DetectorProbe(new Utf32LeProber(), true));
        p.add(new DetectorProbe(new ShiftJisProber(), true));
        p.add(new DetectorProbe(new Iso2022JpProber(), true));
        p.add(new DetectorProbe(new Iso2022CnProber(), true));
        p.add(new DetectorProbe(new Iso2022KrProber(), true));
        p.add(new DetectorProbe(new Gb18030Prober(), true));
        p.add(new DetectorProbe(new EucJpProber(), true));
        p.add(new DetectorProbe(new EucKrProber(), true));
        p.add(new DetectorProbe(new Big5Prober(), true));
        p.add(new DetectorProbe(new Iso8859_1Prober(), true));
        p.add(new DetectorProbe(new Iso8859_2Prober(), true));
        p.add(new DetectorProbe(new Iso8859_5Prober(), true));
        p.add(new DetectorProbe(new Iso8859_6Prober(), true));
        p.add(new DetectorProbe(new Iso8859_7Prober(), true));
        p.add(new DetectorProbe(new Iso8859_8IProber(), true));
        p.add(new DetectorProbe(new Iso8859_8Prober(), true));
        p.add(new DetectorProbe(new Windows1251Prober(), true));
        p.add(new DetectorProbe(new Windows1256Prober(), true));
        p.add(new DetectorProbe(new Koi8RProber(), true));
        p.add(new DetectorProbe(new Iso8859_9Prober(), true));
        p.add(new DetectorProbe(new Ibm424HeRtlProber(), false));
        p.add(new DetectorProbe(new Ibm424HeLtrProber(), false));
        p.add(new DetectorProbe(new Ibm420ArRtlProber(), false));
        p.add(new DetectorProbe(new Ibm420ArLtrProber(), false));
        probers = Collections.unmodifiableList(p);
    }

    InputStream inputStream;
    /**
     * Working copy read by the frequency count. It holds at most 8000 bytes, so each count fits in
     * a short.
     */
    byte[] buffer = new byte[8000];
    int bufferLength;
    /**
     * Indexed by unsigned byte value 0–255 and rebuilt on every prepareBuffer call.
     */
    short[] byteFrequency = new short[256];
    boolean gotHighByte = false;
    byte[] inputBuffer;
    int inputLength;
    boolean[] activeFlags;
    private boolean done = false;

    final void prepareBuffer() {
        int openTags = 0;
        int closeTags = 0;
        // The stripping pass runs only while done is true. Otherwise both tag counters stay 0 and
        // the raw-copy branch below always runs.
        if (done) {
            // Copy the input without anything between '<' and '>'
            boolean xmlMode = false;
            int j = 0;
            for (int i = 0; i < this.inputLength && j < buffer.length; i++) {
                byte b = inputBuffer[i];
                // '<' sets xmlMode before the copy check and '>' clears it after, so both
                // delimiters and everything between them are dropped. closeTags counts every '<',
                // while openTags counts only a '<' met while already inside a tag.
                if (b == 60) {
                    if (xmlMode) {
                        openTags++;
                    }
                    closeTags++;
                    xmlMode = true;
                }
                if (!xmlMode) {
                    buffer[j] = b;
                    j++;
                }
                if (b == 62) {
                    xmlMode = false;
                }
            }
            bufferLength = j;
        }
        // Fall back to the raw input when stripping looks wrong or left too little
        if (closeTags < 5 || closeTags / 5 < openTags || bufferLength < 100 && this.inputLength > 600) {
            int limit = this.inputLength;
            if (limit > this.buffer.length) {
                limit = this.buffer.length;
            }
            int bufferPosition = 0;
            for (int i = 0; i < limit; i++) {
                buffer[bufferPosition++] = inputBuffer[i];
            }
            bufferLength = bufferPosition;
        }
        Arrays.fill(byteFrequency, (short) 0);
        for (int i = 0; i < bufferLength; i++) {
            // Masking with 255 maps the signed byte to 0–255, so byte -1 is counted at index 255.
            char c = (char) (buffer[i] & 255);
            byteFrequency[c]++;
        }
        gotHighByte = false;
        for (int i = 128; i <= 159; i++) {
            if (byteFrequency[i] != 0) {
                gotHighByte = true;
                break;
            }
        }
    }
}
