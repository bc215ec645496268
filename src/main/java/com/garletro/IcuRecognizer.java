package com.garletro;

/**
 * A single-byte or CJK charset's test handed on to ICU's detector (com.ibm.icu), which holds the
 * byte statistics of these charsets: the confidence ICU gives this charset for the sample.
 */
final class IcuRecognizer extends ByteRecognizer {
    private final String name;

    IcuRecognizer(String name) {
        this.name = name;
    }

    @Override
    final String getCharsetName() {
        return name;
    }

    @Override
    final StreamEntry match(CharsetDetector det) {
        byte[] sample = new byte[det.rawLength];
        System.arraycopy(det.rawBuffer, 0, sample, 0, det.rawLength);
        com.ibm.icu.text.CharsetDetector icu = new com.ibm.icu.text.CharsetDetector();
        icu.setText(sample);
        for (com.ibm.icu.text.CharsetMatch match : icu.detectAll()) {
            if (name.equals(match.getName()))
                return match.getConfidence() > 0 ? new StreamEntry(det, match.getConfidence(), name) : null;
        }
        return null;
    }
}
