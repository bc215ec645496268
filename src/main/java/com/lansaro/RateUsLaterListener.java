package com.lansaro;

import android.content.DialogInterface;

final class RateUsLaterListener implements DialogInterface.OnClickListener {
    final RateUsActions actions;

    RateUsLaterListener(RateUsActions actions) {
        this.actions = actions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
