package com.garletro;

import android.preference.Preference;

/**
 * Turning "resume session" off forgets the stored session (lastSessionsyseq).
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
                    .putString("lastSessionsyseq", null).apply();
        }
        return true;
    }
}
