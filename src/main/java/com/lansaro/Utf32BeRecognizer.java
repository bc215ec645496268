package com.lansaro;

final class Utf32BeRecognizer extends Utf32Prober {
    @Override
    final int readCodePoint(byte[] b, int i) {
        return ((b[i] & 0xFF) << 24) | ((b[i + 1] & 0xFF) << 16) | ((b[i + 2] & 0xFF) << 8) | (b[i + 3] & 0xFF);
    }

    @Override
    final String getCharsetName() {
        return "UTF-32BE";
    }
}
