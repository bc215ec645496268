/*
 * Android Handler that passes each message to a MessageListener it holds only weakly, so a pending
 * message does not keep the listener alive; once the listener is collected, messages are dropped.
 */
package com.garnetix;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakMessageHandler extends Handler {

    private final WeakReference listenerRef;

    public WeakMessageHandler(final MessageListener fragment) {
        this.listenerRef = new WeakReference<MessageListener>(fragment);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final MessageListener listener = (MessageListener) listenerRef.get();
        if (listener != null) {
            listener.onMessage(msg);
        }
    }
}
