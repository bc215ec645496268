package com.garletro;

import android.content.DialogInterface;

final class RateUsReviewListener implements DialogInterface.OnClickListener {
    final ActionHandler handler;

    RateUsReviewListener(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.rateNow();
    }
}
