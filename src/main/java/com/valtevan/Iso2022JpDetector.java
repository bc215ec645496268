package com.valtevan;

final class Iso2022JpDetector extends IcuDetector {
    Iso2022JpDetector() {
        super("ISO-2022-JP");
    }
}
