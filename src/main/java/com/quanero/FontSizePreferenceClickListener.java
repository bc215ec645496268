/*
 * Opens a FontSizeDialog seeded with the stored font size. The dialog reaches back through this
 * listener's fragment and preference to save the new size and update the summary.
 */
package com.quanero;

import android.preference.Preference;
import android.preference.PreferenceManager;

public final class FontSizePreferenceClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;
    final Preference preference;

    public FontSizePreferenceClickListener(SettingsFragment settingsFragment,
                                           Preference preference) {
        this.fragment = settingsFragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Uses 30 when no size has been saved yet.
        int i = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("fontSize", 30);
        new FontSizeDialog(this, fragment.getActivity(), i).show();
        return true;
    }
}
