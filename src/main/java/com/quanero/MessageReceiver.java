package com.quanero;

import android.os.Message;

/**
 * Callback that WeakHandler forwards each handled Message to.
 */
public interface MessageReceiver {

    public abstract void onMessage(Message message);

}
