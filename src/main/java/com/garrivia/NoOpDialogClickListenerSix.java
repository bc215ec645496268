/*
 * Does-nothing dialog click handler, useful wherever a dialog button needs a listener but no
 * action.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerSix implements DialogInterface.OnClickListener {

    final fibrac activity;

    NoOpDialogClickListenerSix(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
