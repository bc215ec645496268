package com.lansaro;

import android.preference.Preference;

/**
 * The indentation setting opens the indentation dialog.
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
