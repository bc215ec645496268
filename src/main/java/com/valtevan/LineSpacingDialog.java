/*
 * Seek bar dialog for line spacing. A confirmed value is saved as "lineSpacing" and shown in the
 * preference summary through the line_spacing_desc pattern.
 */
package com.valtevan;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garrivia.R;

import java.text.MessageFormat;

final class LineSpacingDialog extends SeekBarDialog {
    final LineSpacingClickListener listener;

    LineSpacingDialog(LineSpacingClickListener linespacingclicklistener, Context context, int i) {
        super(context, R.string.line_spacing, 0, 6, i, 2);
        listener = linespacingclicklistener;
    }

    @Override
    protected final void onValueSelected(int i) {
        PreferenceManager.getDefaultSharedPreferences(listener.fragment.getActivity()).edit().putInt("lineSpacing", i).apply();
        // The value gets an "sp" suffix before it is formatted into the pattern, so 3 becomes
        // "3sp".
        listener.preference.setSummary(MessageFormat.format(listener.fragment.getString(R.string.line_spacing_desc), new Object[] {
            (new StringBuilder()).append(i).append("sp").toString()
        }));
    }
}
