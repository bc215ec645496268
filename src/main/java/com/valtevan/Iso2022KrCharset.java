/*
 * Charset detector for ISO-2022-KR. It scores the buffer against a single escape-sequence
 * signature and returns a Resource only for a non-zero score, or null otherwise.
 */
package com.valtevan;

final class Iso2022KrCharset extends SignatureScorer {
    private byte escapeTable[][] = {
        new byte[] {
            27, 36, 41, 67
        }
    };

    @Override
    final Resource match(TextBuffer textbuffer) {
        int i = scoreSignature(textbuffer.buffer, textbuffer.length, escapeTable);
        if (i == 0) {
            return null;
        } else {
            return new Resource(textbuffer,this,i);
        }
    }

    @Override
    final String getLabel() {
        return "ISO-2022-KR";
    }
}
