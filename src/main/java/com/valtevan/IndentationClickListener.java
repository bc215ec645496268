/*
 * Opens an IndentDialog in the fragment's activity when the indentation preference is clicked, and
 * reports the click as handled.
 */
package com.valtevan;

import android.preference.Preference;

public final class IndentationClickListener
        implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;

    public IndentationClickListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        (new IndentDialog(fragment.getActivity())).show();
        return true;
    }
}
