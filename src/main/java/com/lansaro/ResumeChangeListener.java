package com.lansaro;

import android.preference.Preference;

/**
 * Switching "resumeSessionsimpl" off also forgets the saved session; the new value is always
 * stored.
 */
final class ResumeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    ResumeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        if (Boolean.FALSE.equals(value))
            fragment.getPreferenceManager().getSharedPreferences().edit().putString("lastSessionsimpl", null).apply();
        return true;
    }
}
