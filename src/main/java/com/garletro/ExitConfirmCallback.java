/*
 * Acts on an exit prompt: confirming finishes the host, and declining resets lastBackTime to -1 so
 * the back-press timing starts over.
 */
package com.garletro;

public final class ExitConfirmCallback implements ResultListener {
    final hassbac host;

    public ExitConfirmCallback(hassbac host) {
        this.host = host;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            host.finish();
        } else {
            host.lastBackTime = -1;
        }
    }
}
