package com.valtevan;

import android.content.Context;
import android.content.DialogInterface;

 final class RateAppClickListener implements DialogInterface.OnClickListener
{
  final Context context;

  RateAppClickListener(final Context context)
  {
    this.context = context;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int n)
  {
    // Tracking is turned off only after AppUtils.openStoreListing returns; if it throws, the preference is
    // unchanged.
    AppUtils.openStoreListing(this.context, this.context.getPackageName());
    TrackerPrefs.setTrackingEnabled(this.context, false);
  }
}
