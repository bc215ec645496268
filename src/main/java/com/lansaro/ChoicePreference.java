package com.lansaro;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;

import com.garrivia.R;

/**
 * A preference whose value is picked from a list (ChoicePreferenceListener shows it); with
 * showOkButton the pick waits for OK, else a tap stores it.
 */
public final class ChoicePreference extends Preference {
    public final String[] entries;
    public final String[] entryValues;
    public final boolean showOkButton;
    public String defaultValue;

    public ChoicePreference(Context context, String[] entries, String[] entryValues, boolean showOkButton) {
        super(context);
        this.entries = entries;
        this.entryValues = entryValues;
        this.showOkButton = showOkButton;
        // Below API 21 the preference uses the pref_item row layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            setLayoutResource(R.layout.pref_item);
        setOnPreferenceClickListener(new ChoicePreferenceListener(this));
    }

    /** Asks the change listener whether the value may be stored. */
    final boolean acceptsValue(String value) {
        return callChangeListener(value);
    }

    @Override
    public final void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        if (defaultValue != null)
            this.defaultValue = defaultValue.toString();
    }
}
