package com.valtevan;

final class HebrewLogicalDetector extends IcuDetector {
    HebrewLogicalDetector() {
        super("ISO-8859-8-I");
    }
}
