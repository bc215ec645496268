package com.garletro;

import android.content.DialogInterface;

final class RateUsLaterListener implements DialogInterface.OnClickListener {
    final ActionHandler handler;

    RateUsLaterListener(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
