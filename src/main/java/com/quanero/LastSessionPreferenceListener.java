/*
 * When the setting is switched off, removes the saved lastSession2 string from shared preferences.
 * Every change is accepted.
 */
package com.quanero;

import android.preference.Preference;

public final class LastSessionPreferenceListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;

    public LastSessionPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        if (Boolean.FALSE.equals(o)) {
            fragment.getPreferenceManager().getSharedPreferences().edit()
                    .putString("lastSession2", null).apply();
        }
        return true;
    }
}
