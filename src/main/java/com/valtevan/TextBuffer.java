/*
 * Holds up to 8000 bytes of prepared input in buffer, along with a static list of detector pairs.
 * prepare copies from source, stripping markup in HTML mode when that looks reliable. It then
 * fills counts with a per-byte histogram and sets hasControlChars if any byte from 128 to 159
 * occurs. SymbolRankModel reads buffer and length from here.
 */
package com.valtevan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TextBuffer {
    /**
     * Built once in the static block below. The list is unmodifiable and keeps the order of the
     * add calls. Each detector is paired with a boolean that is false only for the four IBM
     * detectors.
     */
    final static List filters;
    int length;
    byte[] source;
    int sourceLength;
    InputStream stream;
    boolean[] flags;
    /**
     * Fixed 8000-byte window, and prepare never writes past its end.
     */
    byte[] buffer = new byte[8000];
    /**
     * One counter for each byte value. A short is enough because at most 8000 bytes are counted.
     */
    short[] counts = new short[256];
    boolean hasControlChars = false;
    private boolean htmlMode = false;

    /**
     * Expects source and sourceLength to be set before it is called.
     */
    final void prepare() {
        int openBrackets;
        int totalBrackets;
        int ignoreFlag;
        // When htmlMode is off, totalBrackets stays 0, which below always selects the raw copy.
        if (!this.htmlMode) {
            openBrackets = 0;
            totalBrackets = 0;
        } else {
            openBrackets = 0;
            totalBrackets = 0;
            ignoreFlag = 0;
            this.length = 0;
            // Copies only bytes outside tags into buffer, where 60 and 62 are the ASCII codes for
            // the angle brackets. openBrackets counts each '<' seen while already inside a tag.
            for (int i = 0; i < this.sourceLength; i++) {
                if (this.length >= this.buffer.length) {
                    break;
                }
                byte b = this.source[i];
                if (b == 60) {
                    if (ignoreFlag != 0) {
                        openBrackets++;
                    }
                    totalBrackets++;
                    ignoreFlag = 1;
                }
                if (ignoreFlag == 0) {
                    this.buffer[this.length] = b;
                    this.length = this.length + 1;
                }
                if (b == 62) {
                    ignoreFlag = 0;
                }
            }
        }
        // Falls back to the raw copy when there are fewer than 5 tags, or more than a fifth of
        // them opened inside another tag, or stripping left under 100 bytes out of more than 600.
        // For example, 20 tags with 5 nested gives 20/5 = 4 < 5, so the raw copy is used.
        if (totalBrackets < 5) {
            totalBrackets = 1;
        } else if (totalBrackets / 5 < openBrackets) {
            totalBrackets = 1;
        } else {
            if (this.length < 100 && this.sourceLength > 600) {
                totalBrackets = 1;
            } else {
                totalBrackets = 0;
            }
        }
        if (totalBrackets != 0) {
            // The raw copy takes the first min(sourceLength, 8000) bytes and replaces any stripped
            // result.
            totalBrackets = this.sourceLength > 8000 ? 8000 : this.sourceLength;
            openBrackets = 0;
            while (openBrackets < totalBrackets) {
                this.buffer[openBrackets] = this.source[openBrackets];
                openBrackets++;
            }
            this.length = openBrackets;
        }
        // Cleared first because the same counts array is reused on each call.
        Arrays.fill(this.counts, (short) 0);
        for (totalBrackets = 0; totalBrackets < this.length; totalBrackets++) {
            int i = this.buffer[totalBrackets] & 0xFF;
            this.counts[i] = ((short) (this.counts[i] + 1));
        }
        this.hasControlChars = false;
        // Bytes 128 to 159 are the C1 control range of the ISO 8859 encodings. The scan stops at
        // the first one found.
        totalBrackets = 128;
        while (totalBrackets <= 159) {
            if (this.counts[totalBrackets] != 0) {
                this.hasControlChars = true;
                break;
            }
            totalBrackets++;
        }
    }

    static {
        // The order of these add calls is the order of filters.
        List list = new ArrayList();
        list.add(new ResourcePair(new Utf8Detector(), true));
        list.add(new ResourcePair(new Utf16BeDetector(), true));
        list.add(new ResourcePair(new Utf16LeProber(), true));
        list.add(new ResourcePair(new Utf32BeDetector(), true));
        list.add(new ResourcePair(new Utf32LeDetector(), true));
        list.add(new ResourcePair(new ShiftJisDetector(), true));
        list.add(new ResourcePair(new Iso2022JpDetector(), true));
        list.add(new ResourcePair(new Iso2022CnDetector(), true));
        list.add(new ResourcePair(new Iso2022KrDetector(), true));
        list.add(new ResourcePair(new Gb18030Detector(), true));
        list.add(new ResourcePair(new EucJpDetector(), true));
        list.add(new ResourcePair(new EucKrDetector(), true));
        list.add(new ResourcePair(new Big5Detector(), true));
        list.add(new ResourcePair(new Latin1Detector(), true));
        list.add(new ResourcePair(new CentralEuropeanDetector(), true));
        list.add(new ResourcePair(new CyrillicDetector(), true));
        list.add(new ResourcePair(new ArabicDetector(), true));
        list.add(new ResourcePair(new GreekDetector(), true));
        list.add(new ResourcePair(new HebrewLogicalDetector(), true));
        list.add(new ResourcePair(new HebrewVisualDetector(), true));
        list.add(new ResourcePair(new Windows1251Detector(), true));
        list.add(new ResourcePair(new Windows1256Detector(), true));
        list.add(new ResourcePair(new Koi8rDetector(), true));
        list.add(new ResourcePair(new Latin5Detector(), true));
        list.add(new ResourcePair(new Ibm424RtlDetector(), false));
        list.add(new ResourcePair(new Ibm424LtrDetector(), false));
        list.add(new ResourcePair(new Ibm420RtlDetector(), false));
        list.add(new ResourcePair(new Ibm420LtrDetector(), false));
        filters = Collections.unmodifiableList(list);
    }
}
