package com.garletro;

/**
 * A recognizer of the detector's list and whether it runs when the detector sets no flags.
 */
final class RecognizerInfo {
    final ByteRecognizer recognizer;
    final boolean enabledByDefault;

    RecognizerInfo(ByteRecognizer recognizer, boolean enabledByDefault) {
        this.recognizer = recognizer;
        this.enabledByDefault = enabledByDefault;
    }
}
