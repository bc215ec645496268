/*
 * Preference showing a single-choice dialog through ChoiceDialogListener. For the same index i,
 * entries[i] is the label shown and values[i] is the string stored. The stored value is validated
 * through the change listener before it is saved.
 */
package com.quanero;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;

import com.garrivia.R;

public final class ChoicePreference extends Preference {

    public final boolean applyImmediately;
    public String defaultValue;
    public final String[] entries;
    public final String[] values;

    public ChoicePreference(Context context, String[] entries, String[] values, boolean applyImmediately) {
        super(context);
        this.entries = entries;
        this.values = values;
        this.applyImmediately = applyImmediately;
        // Before Lollipop the row uses the pref_item layout. Newer versions keep the default
        // layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setLayoutResource(R.layout.pref_item);
        }
        setOnPreferenceClickListener(new ChoiceDialogListener(this));
    }

    /**
     * Returns false when a registered change listener vetoes newValue, and ChoiceDialogListener
     * then skips the write.
     */
    final boolean notifyChange(String newValue) {
        return callChangeListener(newValue);
    }

    @Override
    public final void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        // A null default keeps the previous defaultValue string. Other objects are kept in their
        // toString form.
        if (defaultValue != null) {
            this.defaultValue = defaultValue.toString();
        }
    }
}
