package com.garnetix;

import android.preference.Preference;
import android.preference.PreferenceManager;

import java.text.MessageFormat;

/**
 * The font size setting opens the seek-bar dialog on the stored size (30 when none); OK stores
 * the new size and shows it in the setting's summary.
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
