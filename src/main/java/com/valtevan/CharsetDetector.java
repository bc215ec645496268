/*
 * Static helpers score a buffer against a candidate table and a character map by building a rank
 * model and returning its computed ratio; subclasses only supply a label.
 */
package com.valtevan;

/**
 * Perform some statistical analysis on the currently read buffer to determine most likely encoding.
 */
abstract class CharsetDetector extends ViewItemSource {
    static int scoreCandidates(TextBuffer buffer, int[] candidate, byte[] charMap) {
        // The default mode is 0x20, so this call is the same as calling the mode variant with that
        // byte.
        return scoreCandidatesWithMode(buffer, candidate, charMap, (byte) 0x20);
    }

    static int scoreCandidatesWithMode(TextBuffer buffer, int[] candidate, byte[] charMap, byte mode) {
        return new SymbolRankModel(candidate, charMap).computeRatio(buffer, mode);
    }

    /**
     * Unlike the other two helpers, this one builds a ByteRankModel and always passes mode 0x40.
     */
    static int scoreCandidatesAlt(TextBuffer buffer, int[] candidate, byte[] charMap) {
        return new ByteRankModel(candidate, charMap).computeRatio(buffer, (byte) 0x40);
    }

    @Override
    abstract String getLabel();
}
