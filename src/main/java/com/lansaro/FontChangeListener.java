package com.lansaro;

import android.preference.Preference;

/**
 * Choosing the external font opens the font file chooser (FileBrowserDialog) instead of storing
 * the choice; any other font is stored.
 */
final class FontChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    FontChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        if ("FONT_EXTERNAL".equals(value) && fragment.getActivity() instanceof android.support.v7.app.AppCompatActivity) {
            new FileBrowserDialog().show(((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), "font dialog");
            return false;
        }
        return true;
    }
}
