package com.garletro;

/**
 * Base of the ISO-2022 recognizers: the sample is scored on the escape sequences it holds.
 */
abstract class ParserScore extends ByteRecognizer {

    /**
     * 0..100: recognised escape sequences against unrecognised ones, lowered when fewer than five
     * sequences and shift bytes (SO, SI) were seen. 0 when no sequence was recognised.
     */
    static int scorePatterns(byte[] text, int textLength, byte[][] escapeSequences) {
        int hits = 0;
        int misses = 0;
        int shifts = 0;
        scan:
        for (int i = 0; i < textLength; i++) {
            if (text[i] == 0x1b) {
                check:
                for (byte[] sequence : escapeSequences) {
                    if (textLength - i < sequence.length)
                        continue;
                    for (int j = 1; j < sequence.length; j++) {
                        if (sequence[j] != text[i + j])
                            continue check;
                    }
                    hits++;
                    i += sequence.length - 1;
                    continue scan;
                }
                misses++;
            }
            if (text[i] == 0x0e || text[i] == 0x0f)
                shifts++;
        }
        if (hits == 0)
            return 0;
        int quality = (100 * hits - 100 * misses) / (hits + misses);
        if (hits + shifts < 5)
            quality -= (5 - (hits + shifts)) * 10;
        return quality < 0 ? 0 : quality;
    }
}
