/*
 * Counts well-formed and malformed UTF-8 multibyte sequences in the raw buffer, checks for an EF
 * BB BF BOM, and turns both into a confidence. ASCII bytes are skipped without being counted, so
 * pure ASCII text scores 15 instead of giving no entry. Only the bit patterns of lead and trail
 * bytes are tested.
 */
package com.garletro;

final class Utf8Recognizer extends ByteRecognizer {
    @Override
    final StreamEntry match(CharsetDetector det) {
        int confidence = 0;
        byte[] rawBuffer = det.rawBuffer;

        // The rawLength check keeps the three index reads inside the received data.
        boolean hasBOM =
                det.rawLength >= 3 && (rawBuffer[0] & 0xFF) == 0xEF
                        && (rawBuffer[1] & 0xFF) == 0xBB
                        && (rawBuffer[2] & 0xFF) == 0xBF;

        int numInvalid = 0;
        int numValid = 0;

        /*
         * Sniff the input text buffer for valid UTF-8 byte sequences.
         */
        scan:
        for (int b = 0; b < det.rawLength; b++) {
            byte lead = rawBuffer[b];
            if ((lead & 0x80) != 0) {
                int trailBytes;
                // Lead patterns: 110xxxxx needs one trail byte, 1110xxxx two, and 11110xxx three;
                // a stray 10xxxxxx or an 11111xxx byte counts as invalid.
                if ((lead & 0xE0) == 0xC0) {
                    trailBytes = 1;
                } else if ((lead & 0xF0) == 0xE0) {
                    trailBytes = 2;
                } else {
                    if ((lead & 0xF8) != 0xF0) {
                        /*
                         * Not valid UTF-8 lead byte
                         */
                        ++numInvalid;
                        continue;
                    }
                    trailBytes = 3;
                }
                /*
                 * Expect the trail bytes of the form 10xxxxxx
                 */
                do {
                    // b advances past each trail byte, so after a complete sequence the outer b++
                    // lands on the next lead; after a bad trail byte, that byte is skipped rather
                    // than re-examined as a lead.
                    b++;
                    if (b >= det.rawLength) {
                        // A sequence cut off by the end of the buffer counts as neither valid nor
                        // invalid.
                        continue scan;
                    }
                    if ((rawBuffer[b] & 0xC0) != 0x80) {
                        ++numInvalid;
                        continue scan;
                    }
                } while (--trailBytes != 0);
                ++numValid;
            }
        }

        // Example: with no BOM, 2 valid and 0 invalid give 80, 30 valid and 2 invalid give 25
        // since 30 > 20, and 10 valid with 1 invalid give no entry since 10 is not above 10.
        if (hasBOM && numInvalid == 0) {
            confidence = 100;
        } else if (hasBOM && numValid > numInvalid * 10) {
            confidence = 80;
        } else if (numValid > 3 && numInvalid == 0) {
            confidence = 100;
        } else if (numValid > 0 && numInvalid == 0) {
            confidence = 80;
        } else if (numValid == 0 && numInvalid == 0) {
            confidence = 15;
        } else if (numValid > numInvalid * 10) {
            confidence = 25;
        }

        return (confidence == 0) ? null : new StreamEntry(det, this, confidence);

    }

    @Override
    final String getCharsetName() { return "UTF-8"; }

}
