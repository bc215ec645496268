package com.lansaro;

final class EucKrRecognizer extends IcuRecognizer {
    EucKrRecognizer() {
        super("EUC-KR");
    }
}
