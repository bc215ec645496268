package com.garrivia;

/**
 * Holds the tayl screen; this class declares no methods of its own.
 */
final class TaylCallback implements ScreenCallback {

    final tayl owner;

    TaylCallback(tayl taylActivity) {
        owner = taylActivity;
    }
}
