package com.garletro;

import android.preference.Preference;

/**
 * Opens the indentation dialog from the settings.
 */
final class IndentationClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    IndentationClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new IndentDialog(fragment.getActivity()).show();
        return true;
    }
}
