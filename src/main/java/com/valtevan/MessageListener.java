/*
 * Callback for Android Messages; WeakMessageHandler forwards each message it handles here.
 */
package com.valtevan;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message message);
}
