package com.lansaro;

import android.content.DialogInterface;

final class RateUsNoMoreListener implements DialogInterface.OnClickListener {
    final RateUsActions actions;

    RateUsNoMoreListener(RateUsActions actions) {
        this.actions = actions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        actions.stopAsking();
    }
}
