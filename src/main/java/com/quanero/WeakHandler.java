/*
 * Handler that holds its MessageReceiver only weakly and forwards messages while the receiver is
 * still reachable. Once the receiver is collected, messages are dropped silently.
 */
package com.quanero;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {

    private final WeakReference targetRef;

    public WeakHandler(MessageReceiver receiver)
    {
        targetRef = new WeakReference(receiver);
    }

    public final void handleMessage(Message message)
    {
        MessageReceiver receiver = (MessageReceiver)targetRef.get();
        if (receiver != null)
            receiver.onMessage(message);
    }

}
