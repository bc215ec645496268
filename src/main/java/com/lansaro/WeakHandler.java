/*
 * Forwards each message this Handler receives to a MessageListener held only weakly, so the
 * handler does not keep the listener alive.
 */
package com.lansaro;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that forwards messages to a weakly referenced listener.
 *
 */
public final class WeakHandler extends Handler {

    private final WeakReference target;

    public WeakHandler(final MessageListener target) {
        this.target = new WeakReference(target);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final MessageListener listener = (MessageListener) target.get();
        // Messages that arrive after the listener has been collected are dropped.
        if (listener != null) {
            listener.onMessage(msg);
        }
    }
}
