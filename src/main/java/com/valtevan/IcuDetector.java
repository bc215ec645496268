package com.valtevan;

/**
 * A single-byte, CJK or UTF-32 charset's test handed on to ICU's detector (com.ibm.icu), which
 * holds the byte statistics of these charsets: the confidence ICU gives this charset for the
 * sample.
 */
abstract class IcuDetector extends ViewItemSource {
    private final String name;

    IcuDetector(String name) {
        this.name = name;
    }

    @Override
    final String getLabel() {
        return name;
    }

    @Override
    final Resource match(TextBuffer data) {
        byte[] sample = new byte[data.sourceLength];
        System.arraycopy(data.source, 0, sample, 0, data.sourceLength);
        com.ibm.icu.text.CharsetDetector icu = new com.ibm.icu.text.CharsetDetector();
        icu.setText(sample);
        for (com.ibm.icu.text.CharsetMatch match : icu.detectAll()) {
            if (name.equals(match.getName()))
                return match.getConfidence() > 0 ? new Resource(data, match.getConfidence(), name, match.getLanguage()) : null;
        }
        return null;
    }
}
