/*
 * Dialog button listener with no behaviour in onClick; the button it backs does nothing beyond
 * what the dialog does itself.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerSeven implements DialogInterface.OnClickListener {

    final fibrac activity;

    NoOpDialogClickListenerSeven(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
