package com.garletro;

import android.content.DialogInterface;

final class RateUsNoMoreListener implements DialogInterface.OnClickListener {
    final ActionHandler handler;

    RateUsNoMoreListener(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.stopAsking();
    }
}
