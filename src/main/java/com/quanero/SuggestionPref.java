package com.quanero;

import android.content.SharedPreferences;

/**
 * Utility for reading the suggestion preference from SharedPreferences.
 */
public final class SuggestionPref {

    @Deprecated
    private static String suggestionKey = "showSuggestion";

    /**
     * Returns "ON" when the stored flag is true, and "OFF" when it is false or absent.
     */
    public static String getSuggestionState(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(suggestionKey, false) ? "ON" : "OFF";
    }
}
