package com.valtevan;

final class Iso2022CnDetector extends IcuDetector {
    Iso2022CnDetector() {
        super("ISO-2022-CN");
    }
}
