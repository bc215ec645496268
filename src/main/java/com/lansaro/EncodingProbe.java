/*
 * Holds the state for character-set detection: a shared, fixed, ordered list of 28 charset
 * probers, and per-instance input and working buffers. The caller sets inputArray and inputLen,
 * then calls analyze. analyze copies at most 8000 bytes into buff, and drops bytes inside
 * angle-bracket tags when tag detection is on and enough well-formed tags are found. It then
 * counts each byte value in byteStats and records whether any byte lies in 0x80 to 0x9F. The
 * results are left in len, buff, byteStats and hasHighBytes.
 */
package com.lansaro;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class EncodingProbe {
    /**
     * PROBERS is built once in the static block and wrapped as unmodifiable, so every instance
     * shares one order and callers cannot add or remove entries.
     */
    static final List PROBERS;
    int len;
    byte[] inputArray;
    int inputLen;
    InputStream inputStream;
    boolean[] enabledRecognizers;
    /**
     * The working buffer is capped at 8000 bytes; both copy paths in analyze stop at that size.
     */
    byte[] buff = new byte[8000];
    /**
     * There is one counter per unsigned byte value. With at most 8000 bytes counted, no short
     * counter can pass its 32767 limit.
     */
    short[] byteStats = new short[256];
    boolean hasHighBytes = false;
    /**
     * This starts false. While it stays false, analyze skips tag stripping and copies the raw
     * input.
     */
    private boolean mDetectTaggedMessage = false;

    static {
        List p = new ArrayList<>();
        p.add(new EntryHolder(new Utf8Prober(), true));
        p.add(new EntryHolder(new Utf16BeProber(), true));
        p.add(new EntryHolder(new Utf16LeProber(), true));
        p.add(new EntryHolder(new Utf32BeRecognizer(), true));
        p.add(new EntryHolder(new Utf32LeRecognizer(), true));
        p.add(new EntryHolder(new ShiftJisRecognizer(), true));
        p.add(new EntryHolder(new Iso2022JpRecognizer(), true));
        p.add(new EntryHolder(new Iso2022CnRecognizer(), true));
        p.add(new EntryHolder(new Iso2022KrProber(), true));
        p.add(new EntryHolder(new Gb18030Recognizer(), true));
        p.add(new EntryHolder(new EucJpRecognizer(), true));
        p.add(new EntryHolder(new EucKrRecognizer(), true));
        p.add(new EntryHolder(new Big5Recognizer(), true));
        p.add(new EntryHolder(new Iso8859_1Recognizer(), true));
        p.add(new EntryHolder(new Iso8859_2Recognizer(), true));
        p.add(new EntryHolder(new Iso8859_5RuRecognizer(), true));
        p.add(new EntryHolder(new Iso8859_6ArRecognizer(), true));
        p.add(new EntryHolder(new Iso8859_7ElRecognizer(), true));
        p.add(new EntryHolder(new Iso8859_8IHeRecognizer(), true));
        p.add(new EntryHolder(new Iso8859_8HeRecognizer(), true));
        p.add(new EntryHolder(new Windows1251Recognizer(), true));
        p.add(new EntryHolder(new Windows1256Recognizer(), true));
        p.add(new EntryHolder(new Koi8RRecognizer(), true));
        p.add(new EntryHolder(new Iso8859_9TrRecognizer(), true));
        // These four entries are the only ones created with false as the second argument.
        p.add(new EntryHolder(new Ibm424HeRtlRecognizer(), false));
        p.add(new EntryHolder(new Ibm424HeLtrRecognizer(), false));
        p.add(new EntryHolder(new Ibm420ArRtlRecognizer(), false));
        p.add(new EntryHolder(new Ibm420ArLtrRecognizer(), false));
        PROBERS = Collections.unmodifiableList(p);
    }

    // Fills buff from inputArray (optionally without markup tags) and counts byte frequencies.
    final void analyze() {
        int badTags;
        int openTags;
        // Tag stripping skips every byte from '<' through the next '>', and a '<' seen while
        // already inside a tag counts as a bad tag.
        if (mDetectTaggedMessage) {
            badTags = 0;
            openTags = 0;
            boolean inTag = false;
            int dst = 0;
            // The loop stops at the end of the input or when buff is full, whichever comes first.
            for (int src = 0; src < this.inputLen && dst < buff.length; src++) {
                byte b = inputArray[src];
                if (b == '<') {
                    if (inTag) {
                        badTags++;
                    }
                    openTags++;
                    inTag = true;
                }
                // '<' sets inTag before this test and '>' clears it only afterwards, so neither
                // bracket is ever copied.
                if (!inTag) {
                    buff[dst] = b;
                    dst++;
                }
                if (b == '>') {
                    inTag = false;
                }
            }
            this.len = dst;
        } else {
            // Zero counts make the fallback test below succeed at once, because 0 < 5.
            badTags = 0;
            openTags = 0;
        }
        // Too few or malformed tags: fall back to the raw input.
        if (openTags < 5 || openTags / 5 < badTags || this.len < 100 && this.inputLen > 600) {
            int limit = this.inputLen;
            if (limit > 8000) {
                limit = 8000;
            }
            int src;
            for (src = 0; src < limit; src++) {
                buff[src] = inputArray[src];
            }
            // len ends as min(inputLen, 8000); for example, a 12000-byte input gives 8000.
            this.len = src;
        }
        // Counts are reset on each call, so analyzing new input never adds to the previous totals.
        Arrays.fill(byteStats, (short) 0);
        for (int k = 0; k < this.len; k++) {
            int value = buff[k] & 0xff;
            byteStats[value]++;
        }
        hasHighBytes = false;
        // Any byte from 128 to 159 sets hasHighBytes, and the scan stops at the first one found.
        for (int k = 128; k <= 159; k++) {
            if (byteStats[k] != 0) {
                hasHighBytes = true;
                break;
            }
        }
    }
}
