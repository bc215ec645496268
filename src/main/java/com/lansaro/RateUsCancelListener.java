package com.lansaro;

import android.content.DialogInterface;

final class RateUsCancelListener implements DialogInterface.OnCancelListener {
    final RateUsActions actions;

    RateUsCancelListener(RateUsActions actions) {
        this.actions = actions;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
