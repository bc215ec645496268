/*
 * A Handler that passes each message to a MessageListener held only through a weak reference, so
 * queued messages do not keep the listener reachable.
 */
package com.garletro;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler
{
  private final WeakReference listenerRef;

  public WeakHandler(MessageListener l)
  {
    this.listenerRef = new WeakReference(l);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    MessageListener ml = (MessageListener) this.listenerRef.get();
    // Once the listener has been garbage-collected, messages are dropped without being handled.
    if (ml != null)
      ml.onMessage(msg);
  }
}
