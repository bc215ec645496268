package com.garnetix;

import android.preference.Preference;

/**
 * Switching "resume session" off also forgets the saved session (lastSessionnoli, which hassbac
 * reads at start); the new value is always stored.
 */
final class ResumeSessionChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    ResumeSessionChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        if (Boolean.FALSE.equals(value)) {
            fragment.getPreferenceManager().getSharedPreferences().edit()
                    .putString("lastSessionnoli", null).apply();
        }
        return true;
    }
}
