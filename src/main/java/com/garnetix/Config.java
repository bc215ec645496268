package com.garnetix;

public final class Config {

    /**
     * Off until something sets it; this is a plain field with no synchronization.
     */
    public boolean enabled = false;

    /** Set when the user refused the storage access that a save waits for. */
    public boolean cancelled;

    /** A switch of the app's settings (default shared preferences), false when unset. */
    public boolean getPreference(String key) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(com.garrivia.MySuperApp.instance).getBoolean(key, false);
    }

}
