/*
 * Callback that receives Android Messages, as delivered by WeakMessageHandler.
 */
package com.garnetix;

import android.os.Message;

public interface MessageListener {

    void onMessage(Message msg);
}
