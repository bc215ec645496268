/*
 * Intercepts changes to the font preference. Choosing "FONT_EXTERNAL" inside an AppCompat activity
 * opens a FileChooserDialog instead of storing the value.
 */
package com.valtevan;

import android.preference.Preference;

public final class FontChangeListener
        implements Preference.OnPreferenceChangeListener
{

    final SettingsFragment fragment;

    public FontChangeListener(SettingsFragment settingsfragment)
    {
        fragment = settingsfragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        if ("FONT_EXTERNAL".equals(obj) && (fragment.getActivity() instanceof android.support.v7.app.AppCompatActivity))
        {
            (new FileChooserDialog()).show(((android.support.v7.app.AppCompatActivity)fragment.getActivity()).getSupportFragmentManager(), "font dialog");
            // Returning false rejects the change, so the stored font value stays as it was.
            return false;
        } else
        {
            return true;
        }
    }
}
