package com.lansaro;

final class EucJpRecognizer extends IcuRecognizer {
    EucJpRecognizer() {
        super("EUC-JP");
    }
}
