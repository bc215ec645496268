/*
 * Writes the tracker preferences in one asynchronous edit: launches and hits are reset to 0, and
 * track is set to the given flag.
 */
package com.valtevan;

import android.content.Context;

 public final class TrackerPrefs
{
  public static void setTrackingEnabled(final Context context, final boolean b)
  {
    context.getSharedPreferences("tracker", Context.MODE_PRIVATE).edit().putInt("launches", 0).putInt("hits", 0).putBoolean("track", b).apply();
  }
}
