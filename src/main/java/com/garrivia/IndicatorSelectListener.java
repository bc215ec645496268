package com.garrivia;

import android.content.DialogInterface;

/**
 * The pH indicator list of TitrActivity: item i is indicator i + 1, whose lower colour-change pH
 * (indicatorStartPh[i + 1]; slot 0 is "no indicator") becomes the screen's stored value.
 */
final class IndicatorSelectListener implements DialogInterface.OnClickListener {

    final TitrActivity owner;

    IndicatorSelectListener(TitrActivity titrActivity) {
        owner = titrActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        TitrActivity.storedValue = owner.indicatorStartPh[i + 1];
    }
}
