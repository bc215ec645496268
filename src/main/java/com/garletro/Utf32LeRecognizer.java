package com.garletro;

final class Utf32LeRecognizer extends Utf32Recognizer {
    @Override
    final int readCodePoint(byte[] rawBuffer, int offset) {
        return ((rawBuffer[offset + 3] & 0xFF) << 24) | ((rawBuffer[offset + 2] & 0xFF) << 16)
                | ((rawBuffer[offset + 1] & 0xFF) << 8) | (rawBuffer[offset] & 0xFF);
    }

    @Override
    final String getCharsetName() {
        return "UTF-32LE";
    }
}
