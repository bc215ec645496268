package com.valtevan;

final class Ibm424LtrDetector extends IcuDetector {
    Ibm424LtrDetector() {
        super("IBM424_ltr");
    }
}
