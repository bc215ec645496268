/*
 * Reads the showSuggestion preference, defaulting to false, and returns it as the string ON or
 * OFF.
 */
package com.garnetix;

import android.content.SharedPreferences;

public final class SuggestionPrefs {
  @Deprecated
  private static String suggestionKey = "showSuggestion";

  public static String getSuggestionState(SharedPreferences sharedPrefs) {
    return sharedPrefs.getBoolean(suggestionKey, false) ? "ON" : "OFF";
  }
}
