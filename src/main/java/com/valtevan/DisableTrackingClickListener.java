/*
 * Dialog click handler that ignores which button fired it and calls TrackerPrefs to zero the
 * launch and hit counters and turn tracking off.
 */
package com.valtevan;

import android.content.Context;
import android.content.DialogInterface;

final class DisableTrackingClickListener implements DialogInterface.OnClickListener
{
  final Context context;

  DisableTrackingClickListener(final Context context)
  {
    this.context = context;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int n)
  {
    TrackerPrefs.setTrackingEnabled(this.context, false);
  }
}
