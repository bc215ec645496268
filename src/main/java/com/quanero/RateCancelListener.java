package com.quanero;

import android.content.DialogInterface;

final class RateCancelListener implements DialogInterface.OnCancelListener {
    final RateDialogHandler handler;

    RateCancelListener(RateDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
