/*
 * Number picker for the font size. When NumberPickerDialog reports a size through
 * onFontSizeSelected, it stores the size under the fontSize key and refreshes the summary of the
 * preference held by the click listener.
 */
package com.quanero;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.text.MessageFormat;

final class FontSizeDialog extends NumberPickerDialog {

    final FontSizePreferenceClickListener parent;

    FontSizeDialog(FontSizePreferenceClickListener parent, Context context, int defaultValue) {
        super(context, defaultValue);
        this.parent = parent;
    }

    @Override
    protected final void onFontSizeSelected(int num) {
        PreferenceManager.getDefaultSharedPreferences(parent.fragment.getActivity()).edit().putInt("fontSize", num).apply();
        // For example, 14 becomes "14sp" and is placed into the font_size_desc message pattern.
        parent.preference.setSummary(MessageFormat.format(parent.fragment.getString(R.string.font_size_desc), new StringBuilder(String.valueOf(num)).append("sp").toString()));
    }
}
