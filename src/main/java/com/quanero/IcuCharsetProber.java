package com.quanero;

/**
 * A single-byte or CJK charset's test handed on to ICU's detector (com.ibm.icu), which holds the
 * byte statistics of these charsets: the confidence ICU gives this charset for the sample.
 */
abstract class IcuCharsetProber extends CharsetProber {
    private final String name;

    IcuCharsetProber(String name) {
        this.name = name;
    }

    @Override
    final String charsetName() {
        return name;
    }

    @Override
    final CharsetMatch probe(CharsetDetector det) {
        byte[] sample = new byte[det.inputLength];
        System.arraycopy(det.inputBuffer, 0, sample, 0, det.inputLength);
        com.ibm.icu.text.CharsetDetector icu = new com.ibm.icu.text.CharsetDetector();
        icu.setText(sample);
        for (com.ibm.icu.text.CharsetMatch match : icu.detectAll()) {
            if (name.equals(match.getName()))
                return match.getConfidence() > 0 ? new CharsetMatch(det, match.getConfidence(), name, match.getLanguage()) : null;
        }
        return null;
    }
}
