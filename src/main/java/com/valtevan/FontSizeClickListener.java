/*
 * Opens the font size dialog when the preference is clicked, starting from the stored
 * "fontSizeLang" value, or 24 when none is stored. It keeps the fragment and preference so that
 * FontSizeDialog can save the choice and update the summary.
 */
package com.valtevan;

import android.preference.Preference;
import android.preference.PreferenceManager;

public final class FontSizeClickListener
        implements Preference.OnPreferenceClickListener
{

    final SettingsFragment fragment;
    final Preference preference;

    public FontSizeClickListener(SettingsFragment settingsfragment, Preference preference1)
    {
        fragment = settingsfragment;
        preference = preference1;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference1)
    {
        (new FontSizeDialog(this, fragment.getActivity(),
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("fontSizeLang", 24))).show();
        return true;
    }
}
