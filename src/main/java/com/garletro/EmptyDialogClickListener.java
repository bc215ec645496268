package com.garletro;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFragment owner;

    EmptyDialogClickListener(ConfirmDialogFragment owner) {
        this.owner = owner;
    }

    /**
     * Takes no action, whichever dialog button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
