/*
 * Scores input as UTF-8 in one pass over the raw bytes: each lead byte's high bits tell how many
 * continuation bytes follow, those bytes are checked and consumed, and the valid and invalid
 * counts, together with any byte-order mark, map to a fixed confidence ladder.
 */
package com.garnetix;

final class Utf8Prober extends ProberBase {

    /**
     * Counts valid multibyte sequences against invalid bytes. Plain ASCII bytes count as
     * neither.
     */
    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        int confidence = 0;
        byte input[] = detector.rawInput;
        // The mark bytes EF BB BF still go through the loop and count as one valid three-byte
        // sequence.
        boolean hasBom = detector.rawLength >= 3 && (input[0] & 0xff) == 239 && (input[1] & 0xff) == 187 && (input[2] & 0xff) == 191;
        int invalidCount = 0;
        int validCount = 0;
        int l = 0;
        for(; l < detector.rawLength; l++) {
            int lead = input[l];
            if((lead & 0x80) == 0) {
                continue;
            }
            // Leads 110xxxxx, 1110xxxx and 11110xxx expect 1, 2 or 3 continuations; a stray
            // continuation byte or 0xF8 and above gives 0.
            int trailing = (lead & 0xe0) == 192 ? 1 : (lead & 0xf0) == 224 ? 2 : (lead & 0xf8) == 240 ? 3 : 0;
            if(trailing == 0) {
                invalidCount++;
                continue;
            }
            // Each continuation byte must be 10xxxxxx. A failing byte has already been consumed,
            // so in C3 41 the 41 is skipped rather than reread, and a sequence cut off at the end
            // counts as neither valid nor invalid.
            do {
                if(trailing != 0) {
                    l++;
                    if(l >= detector.rawLength) {
                        break;
                    }
                    if((input[l] & 0xc0) != 128) {
                        invalidCount++;
                        break;
                    }
                    trailing--;
                } else {
                    validCount++;
                    break;
                }
            } while(true);
        }

        if(hasBom && invalidCount == 0) {
            confidence = 100;
        } else if(hasBom && validCount > invalidCount * 10) {
            confidence = 80;
        } else if(validCount > 3 && invalidCount == 0) {
            confidence = 100;
        } else if(validCount > 0 && invalidCount == 0) {
            confidence = 80;
        } else if(validCount == 0 && invalidCount == 0) {
            confidence = 15;
        } else if(validCount > invalidCount * 10) {
            confidence = 25;
        }
        return confidence != 0 ? new CharsetMatch(detector, this, confidence) : null;
    }

    @Override
    final String getCharsetName() {
        return "UTF-8";
    }

    Utf8Prober() {
    }
}
