/*
 * Dialog button listener with an empty onClick, so pressing the button triggers nothing beyond the
 * dialog's own handling.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final fibrac activity;

    NoOpDialogClickListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
