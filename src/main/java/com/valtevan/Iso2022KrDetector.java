package com.valtevan;

final class Iso2022KrDetector extends IcuDetector {
    Iso2022KrDetector() {
        super("ISO-2022-KR");
    }
}
