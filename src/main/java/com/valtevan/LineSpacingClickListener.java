/*
 * Opens the line spacing dialog when the preference is clicked, starting from the stored
 * "lineSpacing" value, or 2 when none is stored. It keeps the fragment and preference so that
 * LineSpacingDialog can save the choice and update the summary.
 */
package com.valtevan;

import android.preference.Preference;
import android.preference.PreferenceManager;

public final class LineSpacingClickListener
        implements Preference.OnPreferenceClickListener
{

    final SettingsFragment fragment;
    final Preference preference;

    public LineSpacingClickListener(SettingsFragment settingsfragment, Preference preference1)
    {
        fragment = settingsfragment;
        preference = preference1;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference1)
    {
        (new LineSpacingDialog(this, fragment.getActivity(),
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("lineSpacing", 2))).show();
        return true;
    }
}
