/*
 * A preference that offers a list of labelled choices in a dialog. entries holds the shown labels
 * and entryValues the stored strings at matching indexes. Clicking it opens the dialog built by
 * ChoicePreferenceClickListener, and currentValue is the fallback when nothing is stored yet.
 */
package com.valtevan;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;

import com.garrivia.R;

public final class ChoicePreference extends Preference
{
    public String currentValue;
    public final String entries[];
    public final String entryValues[];
    public final boolean hasOkButton;

    public ChoicePreference(Context context, String entries[], String entryValues[], boolean hasOkButton)
    {
        super(context);
        this.entries = entries;
        this.entryValues = entryValues;
        this.hasOkButton = hasOkButton;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            setLayoutResource(R.layout.pref_item);
        setOnPreferenceClickListener(new ChoicePreferenceClickListener(this));
    }

    /**
     * Runs the registered change listener. A false result makes saveSelection skip the write.
     */
    final boolean changeValue(String s)
    {
        return callChangeListener(s);
    }

    @Override
    public final void setDefaultValue(Object obj)
    {
        super.setDefaultValue(obj);
        // A null default leaves currentValue unchanged.
        if (obj != null)
            currentValue = obj.toString();
    }
}
