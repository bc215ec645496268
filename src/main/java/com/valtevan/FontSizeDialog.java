/*
 * Seek bar dialog for the font size. A confirmed value is saved as "fontSizeLang" and shown in the
 * preference summary through the font_size_desc pattern.
 */
package com.valtevan;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.text.MessageFormat;

final class FontSizeDialog extends SeekBarDialog {
    final FontSizeClickListener listener;

    FontSizeDialog(FontSizeClickListener fontsizeclicklistener, Context context, int i) {
        super(context, R.string.font_size, 8, 36, i, 24);
        listener = fontsizeclicklistener;
    }

    @Override
    protected final void onValueSelected(int i) {
        PreferenceManager.getDefaultSharedPreferences(listener.fragment.getActivity()).edit().putInt("fontSizeLang", i).apply();
        // The value gets an "sp" suffix before it is formatted into the pattern, so 18 becomes
        // "18sp".
        listener.preference.setSummary(MessageFormat.format(listener.fragment.getString(R.string.font_size_desc), new Object[] {
            (new StringBuilder()).append(i).append("sp").toString()
        }));
    }
}
