package com.lansaro;

import android.content.DialogInterface;

/**
 * Cancel listener tied to an ActionHandler. Cancelling does nothing.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ActionHandler handler;

    DialogCancelListener(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
