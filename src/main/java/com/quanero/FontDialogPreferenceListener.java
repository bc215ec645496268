/*
 * Intercepts the choice of FONT_EXTERNAL. In an AppCompatActivity it shows the
 * LiqViscoClickListener dialog fragment and returns false, so the stored value stays unchanged.
 * Any other value is accepted.
 */
package com.quanero;

import android.preference.Preference;

public final class FontDialogPreferenceListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;

    public FontDialogPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        boolean flag;
        // If the activity is not an AppCompatActivity, FONT_EXTERNAL is accepted and saved like
        // any other value.
        if ("FONT_EXTERNAL".equals(o) && (fragment.getActivity() instanceof android.support.v7.app.AppCompatActivity)) {
            new LiqViscoClickListener().show(((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), "font dialog");
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }
}
