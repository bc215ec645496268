package com.garrivia;

/**
 * Holds the syst screen; this class declares no methods of its own.
 */
final class SystemCallback implements ScreenCallback {

    final syst activity;

    SystemCallback(syst systActivity) {
        activity = systActivity;
    }

}
