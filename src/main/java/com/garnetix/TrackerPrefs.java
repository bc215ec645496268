/*
 * Resets the launches and hits counters to 0 and stores the track flag in the private tracker
 * preferences, written asynchronously with apply.
 */
package com.garnetix;

import android.content.Context;

public final class TrackerPrefs {
  
  public static void setTracking(Context context, boolean flag) {
    context.getSharedPreferences("tracker", Context.MODE_PRIVATE).edit().putInt("launches", 0).putInt("hits", 0).putBoolean("track", flag).apply();
  }
}
