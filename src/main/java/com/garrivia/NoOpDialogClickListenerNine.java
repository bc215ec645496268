/*
 * Empty handler for the save flow's SD card access denied alert, so pressing its button only lets
 * the alert close.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerNine implements DialogInterface.OnClickListener {

    final fibrac activity;

    NoOpDialogClickListenerNine(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
