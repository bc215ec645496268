/*
 * Dialog handler that ends the file browser. directoryMode is a static flag on fibrac, so clearing
 * it here also changes what later browser sessions and the listeners that check it see.
 */
package com.garrivia;

import android.content.DialogInterface;

final class ResetStateDialogListener implements DialogInterface.OnClickListener {
    final fibrac activity;

    ResetStateDialogListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The save mode is cleared before the browser closes.
        fibrac.directoryMode = false;
        this.activity.finish();
    }
}
