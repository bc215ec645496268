/*
 * Reads the showSuggestion preference, false when missing, and reports it as the string ON or OFF.
 */
package com.valtevan;

import android.content.SharedPreferences;

public final class SuggestionSettings {
    @Deprecated
    private static String suggestionKey = "showSuggestion";

    public static String getSuggestionState(SharedPreferences preferences) {
        return preferences.getBoolean(suggestionKey, false)?"ON":"OFF";
    }
}
