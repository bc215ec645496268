/*
 * Each click shows a new ConfirmResetDialog through the activity's fragmentManager, under the tag
 * "Alert Dialog Fragment".
 */
package com.garrivia;

import android.view.View;

final class AlertDialogClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    AlertDialogClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        new ConfirmResetDialog().show(this.activity.fragmentManager, "Alert Dialog Fragment");
    }
}
