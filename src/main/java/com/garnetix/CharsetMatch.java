package com.garnetix;

import java.io.InputStream;

/**
 * Ordered by confidence alone; charset name and path play no part, so equal confidences compare as
 * 0.
 */
@SuppressWarnings("WeakerAccess")
public final class CharsetMatch implements Comparable {
    private int confidence;
    private byte[]      rawInput       = null;
    private int         rawInputLength;
    private InputStream inputStream    = null;
    private String      charsetName;

    String path;

    /** The charset's name. */
    final String getName() {
        return charsetName;
    }

    /**
     * Constructor.
     * @param det  instance of a CharsetDetector
     * @param currentMatch the confidence of this match
     * @param bestConf the charset name
     * @param name the value stored in {@link #path}
     */
    CharsetMatch(
            final CharsetDetector det, int currentMatch,
            final String bestConf, final String name) {
        this.confidence = currentMatch;

        // Keep the raw bytes only when the detector was not fed a stream
        if (det.inputStream == null) {
            // The array reference is shared with the detector, so later writes to its contents
            // show through here.
            this.rawInput = det.rawInput;
            this.rawInputLength = det.rawLength;
        }
        // Stored in both cases; when non-null, rawInput stays null and rawInputLength stays 0.
        this.inputStream = det.inputStream;
        this.charsetName = bestConf;
        this.path        = name;
    }

    /**
     * Constructor.
     * @param det  instance of a CharsetDetector
     * @param prober the ProberBase instance from which this match is to be
     *               created.
     * @param conf the confidence of this match
     */
    CharsetMatch(
            final CharsetDetector det, final ProberBase prober,
            final int conf) {
        this.confidence = conf;

        // Keep the raw bytes only when the detector was not fed a stream
        if (det.inputStream == null) {
            // Same rule as the other constructor: raw bytes only when there is no stream, and the
            // array is shared.
            this.rawInput = det.rawInput;
            this.rawInputLength = det.rawLength;
        }
        this.inputStream = det.inputStream;
        this.charsetName = prober.getCharsetName();
        this.path        = prober.getConfidence();
    }

    /**
     * Compare to other CharsetMatch objects.
     * @param o other object to compare to.
     * @return Returns a negative integer, zero, or a positive integer as this object
     *         is less than, equal to, or greater than the specified object.
     * @throws ClassCastException if the specified object's type prevents it
     *         from being compared to this <code>Object</code>.
     */
    @Override
    public final int compareTo(final Object o) {
        int rslt = 0;
        // A null argument throws NullPointerException when its confidence is read.
        final CharsetMatch other = (CharsetMatch) o;
        if (this.confidence > other.confidence) {
            rslt = 1;
        } else if (this.confidence < other.confidence) {
            rslt = -1;
        }
        return rslt;
    }
}
