/*
 * Accepts every change to the resume preference. When the preference is switched off, it also
 * removes the stored "lastSession" value, because putString with null removes the key.
 */
package com.valtevan;

import android.preference.Preference;

public final class ResumeChangeListener
        implements Preference.OnPreferenceChangeListener
{

    final SettingsFragment fragment;

    public ResumeChangeListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        if (Boolean.FALSE.equals(obj))
        {
            fragment.getPreferenceManager().getSharedPreferences().edit().putString("lastSession", null).apply();
        }
        return true;
    }
}
