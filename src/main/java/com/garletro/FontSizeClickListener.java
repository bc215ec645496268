package com.garletro;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.garnetix.SeekBarDialog;

import java.text.MessageFormat;

/**
 * Opens the font size seek bar (preference fontSize, 30 sp by default) and shows the new size in
 * the preference's summary.
 */
final class FontSizeClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    final Preference preference;

    FontSizeClickListener(SettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        int size = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("fontSize", 30);
        new SeekBarDialog(fragment.getActivity(), size) {
            @Override
            protected void applyValue(int value) {
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("fontSize", value).apply();
                preference.setSummary(MessageFormat.format(getContext().getString(com.garrivia.R.string.font_size_desc),
                        value + "sp"));
            }
        }.show();
        return true;
    }
}
