/*
 * Dialog click handler that turns tracking off through TrackerPrefs, which also resets the stored
 * counters. Which button was clicked is ignored.
 */
package com.garnetix;

import android.content.Context;
import android.content.DialogInterface;

final class DisableTrackingListener implements DialogInterface.OnClickListener {
  final Context context;

  DisableTrackingListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    TrackerPrefs.setTracking(this.context, false);
  }
}
