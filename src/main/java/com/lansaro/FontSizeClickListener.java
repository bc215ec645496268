package com.lansaro;

import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

import com.garrivia.R;

import java.text.MessageFormat;

/**
 * The font size setting: a number picker (sizes 8 to 40) starting from the stored size (30 when
 * none); OK stores the size and shows it in the summary, e.g. "24sp".
 */
final class FontSizeClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    final Preference preference;

    FontSizeClickListener(SettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        int size = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("fontSize", 30);
        final NumberPicker picker = new NumberPicker(fragment.getActivity());
        picker.setMinValue(8);
        picker.setMaxValue(40);
        picker.setValue(Math.max(8, Math.min(40, size)));
        new AlertDialog.Builder(fragment.getActivity()).setView(picker)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    int picked = picker.getValue();
                    PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putInt("fontSize", picked).apply();
                    preference.setSummary(MessageFormat.format(fragment.getString(R.string.font_size_desc), picked + "sp"));
                })
                .setNegativeButton(R.string.cancel, null).show();
        return true;
    }
}
