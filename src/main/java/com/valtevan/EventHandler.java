package com.valtevan;

/**
 * Made with the script editor screen; nothing in the screen calls it.
 */
public final class EventHandler {
    final txte host;

    public EventHandler(txte host) {
        this.host = host;
    }
}
