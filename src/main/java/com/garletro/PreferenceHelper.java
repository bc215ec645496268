/*
 * Reads the showSuggestion preference and reports it as ON or OFF, giving OFF when the key was
 * never stored.
 */
package com.garletro;

import android.content.SharedPreferences;

public final class PreferenceHelper {
    @Deprecated
    private static String KEY_SHOW_SUGGESTION = "showSuggestion";

    public static String getSuggestionState(SharedPreferences preferences) {
        return preferences.getBoolean(KEY_SHOW_SUGGESTION, false) ? "ON" : "OFF";
    }
}
