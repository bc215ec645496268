package com.quanero;

import android.content.DialogInterface;

final class RateLaterListener implements DialogInterface.OnClickListener {
    final RateDialogHandler handler;

    RateLaterListener(RateDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
