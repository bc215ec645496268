package com.garnetix;

import android.content.DialogInterface;

/**
 * OK of the seek-bar dialog: the picked value (the bar's progress shifted by minValue) is applied.
 */
final class SeekBarOkListener implements DialogInterface.OnClickListener {
    final SeekBarDialog dialog;

    SeekBarOkListener(SeekBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        dialog.applyValue(dialog.seekBar.getProgress() + dialog.minValue);
    }
}
