package com.valtevan;

/**
 * Made with the script editor screen; nothing in the screen calls it.
 */
public final class ItemHandler {
    final txte host;

    public ItemHandler(txte host) {
        this.host = host;
    }
}
