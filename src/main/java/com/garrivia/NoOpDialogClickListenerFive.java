/*
 * Dialog button listener that does nothing when clicked; it only fills a button slot that needs an
 * OnClickListener.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerFive implements DialogInterface.OnClickListener {

    final fibrac activity;

    NoOpDialogClickListenerFive(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
