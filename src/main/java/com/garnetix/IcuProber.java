package com.garnetix;

/**
 * A single-byte or CJK charset's test handed on to ICU's detector (com.ibm.icu), which holds the
 * byte statistics of these charsets: the confidence ICU gives this charset for the sample. ICU
 * knows no DOS code page (IBM437, IBM850 ...), so those probers never match.
 */
abstract class IcuProber extends ProberBase {
    private final String name;
    // ICU names a Windows code page's statistics by its ISO twin (ISO-8859-1 for windows-1252)
    // when the sample has no byte in 0x80..0x9F; such a match is kept under ICU's name.
    private final String isoName;

    IcuProber(String name) {
        this(name, null);
    }

    IcuProber(String name, String isoName) {
        this.name = name;
        this.isoName = isoName;
    }

    @Override
    final String getCharsetName() {
        return name;
    }

    @Override
    final CharsetMatch detect(CharsetDetector detector) {
        byte[] sample = new byte[detector.rawLength];
        System.arraycopy(detector.rawInput, 0, sample, 0, detector.rawLength);
        com.ibm.icu.text.CharsetDetector icu = new com.ibm.icu.text.CharsetDetector();
        icu.setText(sample);
        for (com.ibm.icu.text.CharsetMatch match : icu.detectAll()) {
            if (name.equals(match.getName()) || match.getName().equals(isoName))
                return match.getConfidence() > 0 ? new CharsetMatch(detector, match.getConfidence(), match.getName(), match.getLanguage()) : null;
        }
        return null;
    }
}
