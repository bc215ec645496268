/*
 * Android Handler that forwards each message to a listener held only through a weak reference, so
 * the handler does not keep the listener alive.
 */
package com.valtevan;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakMessageHandler extends Handler {
    private final WeakReference listenerRef;

    public WeakMessageHandler(MessageListener messageListener) {
        this.listenerRef = new WeakReference(messageListener);
    }

    @Override
    public final void handleMessage(Message message) {
        MessageListener listener = (MessageListener) this.listenerRef.get();
        // Once the listener has been collected, messages are dropped silently.
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
