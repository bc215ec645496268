package com.quanero;

import android.content.DialogInterface;

final class RateNowListener implements DialogInterface.OnClickListener {
    final RateDialogHandler handler;

    RateNowListener(RateDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.rateNow();
    }
}
