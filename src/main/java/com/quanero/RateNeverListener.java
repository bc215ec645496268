package com.quanero;

import android.content.DialogInterface;

final class RateNeverListener implements DialogInterface.OnClickListener {
    final RateDialogHandler handler;

    RateNeverListener(RateDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.stopAsking();
    }
}
