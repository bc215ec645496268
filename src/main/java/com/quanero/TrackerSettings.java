/*
 * Writes the tracking flag to the "tracker" preferences and zeroes launches and hits in the same
 * edit, which is applied asynchronously.
 */
package com.quanero;

import android.content.Context;

public final class TrackerSettings {
    public static void setTrackingEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("tracker", Context.MODE_PRIVATE).
                edit().
                putInt("launches", 0).
                putInt("hits", 0).
                putBoolean("track", enabled).
                apply();
    }
}
