/*
 * Resets the launches and hits counters in the private tracker preferences and stores whether
 * tracking is on, all in one asynchronous apply.
 */
package com.garletro;

import android.content.Context;
import android.content.SharedPreferences;

public final class TrackerPreferences {
    public static void setTrackingEnabled(Context context, boolean enable) {
        SharedPreferences prefs = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);

        prefs.edit().putInt("launches", 0).putInt("hits", 0).putBoolean("track", enable).apply();
    }
}
