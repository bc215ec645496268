package com.garnetix;

import android.preference.Preference;

import com.quanero.LiqViscoClickListener;

/**
 * Choosing the external font opens the font file chooser (the calculator editor's, which stores
 * the same fontPath and fontType2) instead of storing the choice here.
 */
final class FontTypeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    FontTypeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        if ("FONT_EXTERNAL".equals(value) && fragment.getActivity() instanceof android.support.v7.app.AppCompatActivity) {
            new LiqViscoClickListener().show(((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), "font dialog");
            return false;
        }
        return true;
    }
}
