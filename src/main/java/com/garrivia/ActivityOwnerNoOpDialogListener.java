/*
 * Empty dialog button handler. The save flow's SD card failure alert uses it, so a press only lets
 * that alert close.
 */
package com.garrivia;

import android.content.DialogInterface;

final class ActivityOwnerNoOpDialogListener implements DialogInterface.OnClickListener {
    final fibrac activity;

    ActivityOwnerNoOpDialogListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
