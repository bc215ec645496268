/*
 * Empty dialog click handler: a press runs no code here and only the dialog's own behaviour, such
 * as closing, applies.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerEight implements DialogInterface.OnClickListener {

    final fibrac activity;

    NoOpDialogClickListenerEight(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
