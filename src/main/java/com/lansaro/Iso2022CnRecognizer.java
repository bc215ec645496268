package com.lansaro;

final class Iso2022CnRecognizer extends IcuRecognizer {
    Iso2022CnRecognizer() {
        super("ISO-2022-CN");
    }
}
