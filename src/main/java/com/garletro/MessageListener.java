/*
 * Callback that WeakHandler uses to pass on each Message it handles.
 */
package com.garletro;

import android.os.Message;

public interface MessageListener
{
  void onMessage(Message msg);
}
