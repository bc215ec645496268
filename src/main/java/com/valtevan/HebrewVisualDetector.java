package com.valtevan;

final class HebrewVisualDetector extends IcuDetector {
    HebrewVisualDetector() {
        super("ISO-8859-8");
    }
}
