/*
 * Empty handler for the positive button of the saving error alert, so pressing it only lets the
 * alert close.
 */
package com.garrivia;

import android.content.DialogInterface;

final class SavingErrorDismissListener implements DialogInterface.OnClickListener {
    final fibrac activity;

    SavingErrorDismissListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
