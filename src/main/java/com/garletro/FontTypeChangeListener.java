package com.garletro;

import android.preference.Preference;

import com.quanero.LiqViscoClickListener;

/**
 * The external font entry opens the font file chooser (which stores fontPath and fontType2);
 * the other fonts are stored as chosen.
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
