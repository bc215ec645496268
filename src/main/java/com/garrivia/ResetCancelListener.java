/*
 * Negative-button handler for the reset confirmation dialog that ResetClickListener builds; it
 * only cancels the dialog.
 */
package com.garrivia;

import android.content.DialogInterface;

final class ResetCancelListener
implements DialogInterface.OnClickListener {
    final ResetClickListener parent;

    ResetCancelListener(ResetClickListener resetOnClickListener) {
        this.parent = resetOnClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.cancel();
    }
}
