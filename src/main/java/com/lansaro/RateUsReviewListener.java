package com.lansaro;

import android.content.DialogInterface;

final class RateUsReviewListener implements DialogInterface.OnClickListener {
    final RateUsActions actions;

    RateUsReviewListener(RateUsActions actions) {
        this.actions = actions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        actions.reviewNow();
    }
}
