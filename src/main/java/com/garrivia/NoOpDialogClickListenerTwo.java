/*
 * Click handler for a dialog button that performs no work, leaving any closing to the dialog
 * itself.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerTwo implements DialogInterface.OnClickListener {
    final fibrac activity;

    NoOpDialogClickListenerTwo(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
