/*
 * Dialog button listener whose onClick is empty, so a press causes no change in the file browser
 * state.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerThree implements DialogInterface.OnClickListener {
    final fibrac activity;

    NoOpDialogClickListenerThree(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
