package com.lansaro;

/**
 * A single-byte or CJK charset's test handed on to ICU's detector (com.ibm.icu), which holds the
 * byte statistics of these charsets: the confidence ICU gives this charset for the sample.
 */
abstract class IcuRecognizer extends CompressibilityClickListener {
    private final String name;

    IcuRecognizer(String name) {
        this.name = name;
    }

    @Override
    final String getCharsetName() {
        return name;
    }

    @Override
    final ResourceEntry probe(EncodingProbe encodingProbe) {
        byte[] sample = new byte[encodingProbe.inputLen];
        System.arraycopy(encodingProbe.inputArray, 0, sample, 0, encodingProbe.inputLen);
        com.ibm.icu.text.CharsetDetector icu = new com.ibm.icu.text.CharsetDetector();
        icu.setText(sample);
        for (com.ibm.icu.text.CharsetMatch match : icu.detectAll()) {
            if (name.equals(match.getName()))
                return match.getConfidence() > 0 ? new ResourceEntry(encodingProbe, match.getConfidence(), match.getLanguage(), name) : null;
        }
        return null;
    }
}
