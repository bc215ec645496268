/*
 * Forwards a result to the host's backHandler once, then clears it so a later result cannot call
 * it again; with no handler set, the result is dropped.
 */
package com.garletro;

public final class PendingCallbackRunner implements ResultListener {
    final hassbac host;

    public PendingCallbackRunner(hassbac host) {
        this.host = host;
    }

    @Override
    public final void onResult(boolean success) {
        if (host.backHandler != null) {
            host.backHandler.onResult(success);
            host.backHandler = null;
        }
    }
}
