/*
 * Dialog click listener whose handler body is empty, so the button it is set on performs no action
 * of its own.
 */
package com.garrivia;

import android.content.DialogInterface;

final class NoOpDialogClickListenerFour implements DialogInterface.OnClickListener {

    final fibrac activity;

    NoOpDialogClickListenerFour(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
