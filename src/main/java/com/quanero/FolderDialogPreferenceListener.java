/*
 * On click, shows an IndentDialog on the settings fragment's activity and returns true so the
 * click counts as handled.
 */
package com.quanero;

import android.preference.Preference;

public final class FolderDialogPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    public FolderDialogPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new IndentDialog(fragment.getActivity()).show();
        return true;
    }
}
