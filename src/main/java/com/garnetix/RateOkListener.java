/*
 * Dialog click handler that opens the store page for this app's own package name, then turns
 * tracking off and resets the counters through TrackerPrefs.
 */
package com.garnetix;

import android.content.Context;
import android.content.DialogInterface;

final class RateOkListener implements DialogInterface.OnClickListener {
  final Context context;

  RateOkListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    FileUtils.openStorePage(this.context, this.context.getPackageName());
    TrackerPrefs.setTracking(this.context, false);
  }
}
