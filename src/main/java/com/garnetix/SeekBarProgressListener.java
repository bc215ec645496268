package com.garnetix;

import android.widget.SeekBar;

/**
 * Moving the bar shows the value in the dialog's title, as onCreate writes it: "label: value",
 * with the default marker when the value is the default.
 */
final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBarDialog dialog;

    SeekBarProgressListener(SeekBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        int value = progress + dialog.minValue;
        String title = dialog.getContext().getString(dialog.titleRes);
        dialog.valueView.setText(title + ": " + (value == dialog.defaultValue
                ? value + " (" + dialog.getContext().getString(com.garrivia.R.string.default_value) + ")"
                : Integer.toString(value)));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
