package com.lansaro;

import android.content.Context;

/** Utility class for dealing with tracker preferences. */
public final class TrackerPreferences {

	/**
	 * Resets the launch and hit counters and enables or disables tracking.
	 *
	 * @param argContext the context
	 * @param argValue   whether to enable or disable tracking
	 */
	public static void setTrackingEnabled(final Context argContext, final boolean argValue) {
		// Both enabling and disabling zero the launch and hit counters. apply() writes in the
		// background.
		argContext.getSharedPreferences("tracker", Context.MODE_PRIVATE).edit().putInt("launches", 0).putInt("hits", 0).putBoolean("track", argValue).apply();
	}
}
