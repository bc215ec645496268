package com.garletro;

/**
 * A charset the detector's sample may be in, with the recognizer's confidence (0..100). Ordered
 * by confidence alone.
 */
final class StreamEntry implements Comparable {
    final int confidence;
    final String label;

    StreamEntry(CharsetDetector det, ByteRecognizer recognizer, int confidence) {
        this(det, confidence, recognizer.getCharsetName());
    }

    StreamEntry(CharsetDetector det, int confidence, String label) {
        this.confidence = confidence;
        this.label = label;
    }

    @Override
    public final int compareTo(Object other) {
        int otherConfidence = ((StreamEntry) other).confidence;
        return confidence < otherConfidence ? -1 : confidence > otherConfidence ? 1 : 0;
    }
}
