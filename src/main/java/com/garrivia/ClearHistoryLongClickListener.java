package com.garrivia;

import android.view.View;

/**
 * Long press repeats the held key (AppState2.startBackgroundTask) until it is released.
 */
final class ClearHistoryLongClickListener
  implements View.OnLongClickListener
{
  final KeypadAdapter3 owner;

  ClearHistoryLongClickListener(KeypadAdapter3 adapter)
  {
    this.owner = adapter;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    AppState2.instance.startBackgroundTask();
    // Returning false reports the long click as not consumed.
    return false;
  }
}
