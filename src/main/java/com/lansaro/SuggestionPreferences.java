package com.lansaro;

import android.content.SharedPreferences;

/** Global suggestion preferences. */
public final class SuggestionPreferences {
	/** The suggestion key. */
	@Deprecated
	private static String suggestionKey = "showSuggestion";

	/**
	 * Gets the global suggestion state, which is restricted to two states,
	 * either on or off.
	 *
	 * @param  argPreferences  the preferences
	 * @return                 "ON" or "OFF" accordingly
	 */
	public static String getSuggestionState(final SharedPreferences argPreferences) {
		// A missing key reads as false, so the state defaults to "OFF". No third value is ever
		// returned.
		return argPreferences.getBoolean(suggestionKey, false) ? "ON" : "OFF";
	}
}
