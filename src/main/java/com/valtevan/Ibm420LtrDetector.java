package com.valtevan;

final class Ibm420LtrDetector extends IcuDetector {
    Ibm420LtrDetector() {
        super("IBM420_ltr");
    }
}
