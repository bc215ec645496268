package com.lansaro;

final class Iso2022JpRecognizer extends IcuRecognizer {
    Iso2022JpRecognizer() {
        super("ISO-2022-JP");
    }
}
